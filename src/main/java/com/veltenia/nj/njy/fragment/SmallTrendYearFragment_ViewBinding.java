/*
 * Binds SmallTrendYearFragment's title and chart fields to views in an inflated layout and clears
 * them again. The constructor finds each id under source and assigns it, failing if a view is
 * missing or has the wrong type. unbind nulls both fields and works only once: a second call
 * throws IllegalStateException because target has already been cleared.
 */
package com.veltenia.nj.njy.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

import lecho.lib.hellocharts.view.ColumnChartView;

public class SmallTrendYearFragment_ViewBinding implements Unbinder {
  private SmallTrendYearFragment target;

  @UiThread
  public SmallTrendYearFragment_ViewBinding(SmallTrendYearFragment target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.columnChart, "field 'chart'", ColumnChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallTrendYearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.chart = null;
  }
}
