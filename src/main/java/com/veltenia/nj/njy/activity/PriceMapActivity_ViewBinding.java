/*
 * Wires the tab bar, WebView, back button and type-choice label of the price map screen to the
 * activity's fields by resource id, and clears them on unbind. The one-argument constructor
 * searches the window's decor view, so setContentView must run first.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.nj.njy.R;

public class PriceMapActivity_ViewBinding implements Unbinder {
  private PriceMapActivity target;

  public PriceMapActivity_ViewBinding(PriceMapActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PriceMapActivity_ViewBinding(PriceMapActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so binding fails at
    // once on a mismatched layout.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.choice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'choice'", TextView.class);
  }

  @Override
  public void unbind() {
    PriceMapActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.webView = null;
    target.back = null;
    target.choice = null;
  }
}
