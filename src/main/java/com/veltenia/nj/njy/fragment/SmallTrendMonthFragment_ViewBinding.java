/*
 * Connects SmallTrendMonthFragment to its layout. The constructor finds the required title
 * TextView and stores it in textView, and unbind clears it, throwing IllegalStateException when
 * called again.
 */
package com.veltenia.nj.njy.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class SmallTrendMonthFragment_ViewBinding implements Unbinder {
  private SmallTrendMonthFragment target;

  public SmallTrendMonthFragment_ViewBinding(SmallTrendMonthFragment target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    SmallTrendMonthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
