/*
 * Wires the four views of the price forecaster screen to the activity's fields by resource id, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, so
 * it only works after setContentView has run.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class PriceForecasterActivity_ViewBinding implements Unbinder {
  private PriceForecasterActivity target;

  public PriceForecasterActivity_ViewBinding(PriceForecasterActivity target) {
    // Uses the whole window as the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public PriceForecasterActivity_ViewBinding(PriceForecasterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is of another type, so a
    // layout change that drops one of these ids fails at bind time.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.choice = Utils.findRequiredViewAsType(source, R.id.choise, "field 'choice'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PriceForecasterActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.choice = null;
    target.info = null;
    target.webView = null;
  }
}
