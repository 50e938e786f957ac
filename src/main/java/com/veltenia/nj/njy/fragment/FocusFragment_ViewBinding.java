/*
 * Connects FocusFragment's nine bound fields, the image, four labels and four entry layouts, to
 * the views with matching ids in the source layout. It uses ButterKnife's findRequiredViewAsType,
 * which fails when a view is missing or is not of the expected class. unbind sets every field back
 * to null and clears its own target, so a second call throws IllegalStateException.
 */
package com.veltenia.nj.njy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.CustomView.CircleImageView;
import com.veltenia.nj.njy.R;

public class FocusFragment_ViewBinding implements Unbinder {
  private FocusFragment target;

  /**
   * Runs on the inflated layout. Each lookup checks the view's class, so changing a view's type in
   * the layout, such as making mrhq something other than a LinearLayout, needs the matching field
   * type changed as well.
   */
  public FocusFragment_ViewBinding(FocusFragment target, View source) {
    this.target = target;

    target.proImg = Utils.findRequiredViewAsType(source, R.id.pro_img, "field 'proImg'", CircleImageView.class);
    target.mrhqText = Utils.findRequiredViewAsType(source, R.id.mrhqText, "field 'mrhqText'", TextView.class);
    target.mrhq = Utils.findRequiredViewAsType(source, R.id.mrhq, "field 'mrhq'", LinearLayout.class);
    target.jgzsText = Utils.findRequiredViewAsType(source, R.id.jgzsText, "field 'jgzsText'", TextView.class);
    target.jgzs = Utils.findRequiredViewAsType(source, R.id.jgzs, "field 'jgzs'", LinearLayout.class);
    target.priceForecastsText = Utils.findRequiredViewAsType(source, R.id.priceForecastsText, "field 'priceForecastsText'", TextView.class);
    target.priceForecasts = Utils.findRequiredViewAsType(source, R.id.priceForecasts, "field 'priceForecasts'", LinearLayout.class);
    target.priceZdyjText = Utils.findRequiredViewAsType(source, R.id.priceZdyjText, "field 'priceZdyjText'", TextView.class);
    target.priceZdyj = Utils.findRequiredViewAsType(source, R.id.priceZdyj, "field 'priceZdyj'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FocusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check above rejects any later call.
    this.target = null;

    target.proImg = null;
    target.mrhqText = null;
    target.mrhq = null;
    target.jgzsText = null;
    target.jgzs = null;
    target.priceForecastsText = null;
    target.priceForecasts = null;
    target.priceZdyjText = null;
    target.priceZdyj = null;
  }
}
