/*
 * Binds LYFXFragment's chart, title and eleven legend TextViews by resource id, and clears them
 * again. The constructor fills each field from source with Utils.findRequiredViewAsType, which
 * throws when an id is absent or the view has another type. The quoted field name goes into that
 * error message. unbind nulls every field and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.veltenia.nj.njy.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

import lecho.lib.hellocharts.view.PieChartView;

public class LYFXFragment_ViewBinding implements Unbinder {
  private LYFXFragment target;

  @UiThread
  public LYFXFragment_ViewBinding(LYFXFragment target, View source) {
    // The target is kept so unbind can reach the same fragment later.
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.pie, "field 'chart'", PieChartView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", TextView.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", TextView.class);
    target.third = Utils.findRequiredViewAsType(source, R.id.third, "field 'third'", TextView.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", TextView.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.five, "field 'five'", TextView.class);
    target.six = Utils.findRequiredViewAsType(source, R.id.six, "field 'six'", TextView.class);
    target.seven = Utils.findRequiredViewAsType(source, R.id.seven, "field 'seven'", TextView.class);
    target.eight = Utils.findRequiredViewAsType(source, R.id.eight, "field 'eight'", TextView.class);
    target.nine = Utils.findRequiredViewAsType(source, R.id.nine, "field 'nine'", TextView.class);
    target.ten = Utils.findRequiredViewAsType(source, R.id.ten, "field 'ten'", TextView.class);
    target.eleven = Utils.findRequiredViewAsType(source, R.id.eleven, "field 'eleven'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LYFXFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind on this binding hits the
    // check above.
    this.target = null;

    target.chart = null;
    target.title = null;
    target.first = null;
    target.second = null;
    target.third = null;
    target.four = null;
    target.five = null;
    target.six = null;
    target.seven = null;
    target.eight = null;
    target.nine = null;
    target.ten = null;
    target.eleven = null;
  }
}
