/*
 * Connects ZdycFragment's chart, title and the zhang, die and ping fields to the views with ids
 * pie, title, zhang, die and ping, and unbind sets them back to null. Each lookup fails if the id
 * is absent or the view has another type. unbind drops its target first, so calling it a second
 * time throws instead of clearing again.
 */
package com.veltenia.nj.njy.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

import lecho.lib.hellocharts.view.PieChartView;

public class ZdycFragment_ViewBinding implements Unbinder {
  private ZdycFragment target;

  public ZdycFragment_ViewBinding(ZdycFragment target, View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.pie, "field 'chart'", PieChartView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.zhang = Utils.findRequiredViewAsType(source, R.id.zhang, "field 'zhang'", TextView.class);
    target.die = Utils.findRequiredViewAsType(source, R.id.die, "field 'die'", TextView.class);
    target.ping = Utils.findRequiredViewAsType(source, R.id.ping, "field 'ping'", TextView.class);
  }

  @Override
  public void unbind() {
    ZdycFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
    target.title = null;
    target.zhang = null;
    target.die = null;
    target.ping = null;
  }
}
