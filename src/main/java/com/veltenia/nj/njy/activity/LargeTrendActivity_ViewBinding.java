/*
 * Binds LargeTrendActivity's choise, webView, back and tabLayout fields to views found by id,
 * using the window decor view when only the activity is given. A missing or mistyped view makes
 * the required lookup throw. unbind nulls the stored target before the fields, so a second call
 * throws IllegalStateException.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.nj.njy.R;

public class LargeTrendActivity_ViewBinding implements Unbinder {
  private LargeTrendActivity target;

  @UiThread
  public LargeTrendActivity_ViewBinding(LargeTrendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LargeTrendActivity_ViewBinding(LargeTrendActivity target, View source) {
    this.target = target;

    // The field named choise is bound to the view with id name, not to one called choise.
    target.choise = Utils.findRequiredViewAsType(source, R.id.name, "field 'choise'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LargeTrendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choise = null;
    target.webView = null;
    target.back = null;
    target.tabLayout = null;
  }
}
