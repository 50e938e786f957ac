/*
 * Binds four views of PricePfscActivity's layout into the activity's fields and later clears them.
 * Each lookup searches the given root view, which is the window's decor view when none is passed,
 * and fails if the id is missing or the view has the wrong type. unbind may run only once per
 * binding.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class PricePfscActivity_ViewBinding implements Unbinder {
  private PricePfscActivity target;

  public PricePfscActivity_ViewBinding(PricePfscActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PricePfscActivity_ViewBinding(PricePfscActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The subtitle field is filled from the view with id submit, not from one named after the
    // field.
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.submit, "field 'toolbarSubtitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PricePfscActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbarSubtitle = null;
    target.webView = null;
    target.back = null;
  }
}
