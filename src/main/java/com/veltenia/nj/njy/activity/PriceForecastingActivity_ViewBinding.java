/*
 * Wires the ten views of the price forecasting screen, including the drawer and its filter
 * controls, to the activity's fields by resource id, and nulls them on unbind. The one-argument
 * constructor searches the window's decor view, so setContentView must come first.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.CustomView.TypeViewNew;
import com.veltenia.nj.njy.R;

public class PriceForecastingActivity_ViewBinding implements Unbinder {
  private PriceForecastingActivity target;

  public PriceForecastingActivity_ViewBinding(PriceForecastingActivity target) {
    // The decor view is the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public PriceForecastingActivity_ViewBinding(PriceForecastingActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so the layout must keep
    // all ten ids.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The choise field is bound to R.id.submit, the toolbar label, while submitButton is a
    // separate view under R.id.submitButton.
    target.choise = Utils.findRequiredViewAsType(source, R.id.submit, "field 'choise'", TextView.class);
    target.provinceGridView = Utils.findRequiredViewAsType(source, R.id.provinceGridView, "field 'provinceGridView'", RecyclerView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.typeView, "field 'typeView'", TypeViewNew.class);
    target.dailyButton = Utils.findRequiredViewAsType(source, R.id.daily, "field 'dailyButton'", Button.class);
    target.weeklyButton = Utils.findRequiredViewAsType(source, R.id.weekly, "field 'weeklyButton'", Button.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submitButton, "field 'submitButton'", Button.class);
  }

  @Override
  public void unbind() {
    PriceForecastingActivity target = this.target;
    // The first unbind nulls target, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.title = null;
    target.choise = null;
    target.provinceGridView = null;
    target.typeView = null;
    target.dailyButton = null;
    target.weeklyButton = null;
    target.drawer = null;
    target.back = null;
    target.submitButton = null;
  }
}
