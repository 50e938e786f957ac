/*
 * Connects the five view fields of SmallTrendActivity to the views with matching ids under a
 * source view, and nulls them again on unbind.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class SmallTrendActivity_ViewBinding implements Unbinder {
  private SmallTrendActivity target;

  public SmallTrendActivity_ViewBinding(SmallTrendActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SmallTrendActivity_ViewBinding(SmallTrendActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails when binding,
    // naming the field.
    target.choice = Utils.findRequiredViewAsType(source, R.id.name, "field 'choice'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    SmallTrendActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choice = null;
    target.title = null;
    target.webView = null;
    target.back = null;
    target.gridView = null;
  }
}
