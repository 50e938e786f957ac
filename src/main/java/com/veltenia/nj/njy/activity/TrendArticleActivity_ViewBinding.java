/*
 * Connects the four view fields of TrendArticleActivity, including the RefreshLayout, to views
 * found by id under a source view, and nulls them again on unbind.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;
import com.zhoufazhan.lib.refreshlayout.RefreshLayout;

public class TrendArticleActivity_ViewBinding implements Unbinder {
  private TrendArticleActivity target;

  public TrendArticleActivity_ViewBinding(TrendArticleActivity target) {
    // The one-argument form looks up views from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TrendArticleActivity_ViewBinding(TrendArticleActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
  }

  @Override
  public void unbind() {
    TrendArticleActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.title = null;
    target.back = null;
  }
}
