/*
 * Binds ModelExciseFragment's line chart and title by resource id through
 * Utils.findRequiredViewAsType, which throws if a view is absent or has another type. unbind nulls
 * both fields and the target, so a second unbind throws IllegalStateException.
 */
package com.veltenia.nj.njy.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

import lecho.lib.hellocharts.view.LineChartView;

public class ModelExciseFragment_ViewBinding implements Unbinder {
  private ModelExciseFragment target;

  @UiThread
  public ModelExciseFragment_ViewBinding(ModelExciseFragment target, View source) {
    this.target = target;

    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChartView'", LineChartView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelExciseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChartView = null;
    target.title = null;
  }
}
