/*
 * Connects WeekReportFragment's refreshLayout and listView fields to the views found by id in the
 * inflated layout, and unbind sets them back to null. A lookup fails when the id is absent or the
 * view has another type. unbind drops its target first, so a second call throws instead of
 * clearing again.
 */
package com.veltenia.nj.njy.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;
import com.zhoufazhan.lib.refreshlayout.RefreshLayout;

public class WeekReportFragment_ViewBinding implements Unbinder {
  private WeekReportFragment target;

  public WeekReportFragment_ViewBinding(WeekReportFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    WeekReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
  }
}
