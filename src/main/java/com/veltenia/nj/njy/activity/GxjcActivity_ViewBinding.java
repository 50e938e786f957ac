/*
 * Binds the views of GxjcActivity for ButterKnife. The constructor finds each view by id under a
 * source view and stores it in the matching activity field. unbind nulls the same fields. The
 * one-argument constructor searches the activity's whole window through its decor view.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.CustomView.TypeViewNew;
import com.veltenia.nj.njy.R;

public class GxjcActivity_ViewBinding implements Unbinder {
  private GxjcActivity target;

  @UiThread
  public GxjcActivity_ViewBinding(GxjcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GxjcActivity_ViewBinding(GxjcActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not of the given
    // class; the quoted text names the field in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.typeView, "field 'typeView'", TypeViewNew.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submitButton, "field 'submitButton'", Button.class);
    target.provinceGridView = Utils.findRequiredViewAsType(source, R.id.provinceGridView, "field 'provinceGridView'", RecyclerView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GxjcActivity target = this.target;
    // target is nulled before the fields, so a second unbind call reaches this check and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbarTitle = null;
    target.back = null;
    target.typeView = null;
    target.submit = null;
    target.submitButton = null;
    target.provinceGridView = null;
    target.drawer = null;
  }
}
