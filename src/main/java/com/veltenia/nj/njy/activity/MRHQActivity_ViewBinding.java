/*
 * Connects MRHQActivity's view fields to its layout and releases them later. The constructor finds
 * each view by id under a root view and stores it in the matching field; unbind sets every one of
 * those fields back to null. The one-argument form uses the window's decor view as root, so the
 * content view must already be set.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.CustomView.CircleImageView;
import com.veltenia.nj.njy.CustomView.MRHQView;
import com.veltenia.nj.njy.R;

public class MRHQActivity_ViewBinding implements Unbinder {
  private MRHQActivity target;

  public MRHQActivity_ViewBinding(MRHQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MRHQActivity_ViewBinding(MRHQActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing or the view has another type, so a layout change that drops or retypes a view
    // fails at binding time.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.mrhq_back, "field 'backButton'", ImageButton.class);
    target.proImg = Utils.findRequiredViewAsType(source, R.id.pro_img, "field 'proImg'", CircleImageView.class);
    target.proName = Utils.findRequiredViewAsType(source, R.id.pro_name, "field 'proName'", TextView.class);
    target.choiceView = Utils.findRequiredViewAsType(source, R.id.choice, "field 'choiceView'", TextView.class);
    target.smallTrendText = Utils.findRequiredViewAsType(source, R.id.smallTrendText, "field 'smallTrendText'", TextView.class);
    target.smallTrend = Utils.findRequiredViewAsType(source, R.id.smallTrend, "field 'smallTrend'", LinearLayout.class);
    target.largeTrendText = Utils.findRequiredViewAsType(source, R.id.largeTrendText, "field 'largeTrendText'", TextView.class);
    target.largeTrend = Utils.findRequiredViewAsType(source, R.id.largeTrend, "field 'largeTrend'", LinearLayout.class);
    target.priceForecastsText = Utils.findRequiredViewAsType(source, R.id.priceForecastsText, "field 'priceForecastsText'", TextView.class);
    target.priceForecasts = Utils.findRequiredViewAsType(source, R.id.priceForecasts, "field 'priceForecasts'", LinearLayout.class);
    target.priceMapText = Utils.findRequiredViewAsType(source, R.id.priceMapText, "field 'priceMapText'", TextView.class);
    target.priceMap = Utils.findRequiredViewAsType(source, R.id.priceMap, "field 'priceMap'", LinearLayout.class);
    target.mrhqView = Utils.findRequiredViewAsType(source, R.id.mrhq, "field 'mrhqView'", MRHQView.class);
  }

  @Override
  public void unbind() {
    MRHQActivity target = this.target;
    // target is cleared first, so a second unbind call fails here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released together with the activity's layout.
    target.backButton = null;
    target.proImg = null;
    target.proName = null;
    target.choiceView = null;
    target.smallTrendText = null;
    target.smallTrend = null;
    target.largeTrendText = null;
    target.largeTrend = null;
    target.priceForecastsText = null;
    target.priceForecasts = null;
    target.priceMapText = null;
    target.priceMap = null;
    target.mrhqView = null;
  }
}
