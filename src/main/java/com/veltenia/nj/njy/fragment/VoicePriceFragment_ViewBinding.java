/*
 * Binds VoicePriceFragment's summary view, RecyclerView and error TextView to views in an inflated
 * layout, and releases them. The constructor finds each id under source, including the erro id for
 * errorText, and fails if a view is missing or has the wrong type. unbind nulls all three fields
 * once; a second call throws IllegalStateException because target is already cleared.
 */
package com.veltenia.nj.njy.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.CustomView.PriceSummaryView;
import com.veltenia.nj.njy.R;

public class VoicePriceFragment_ViewBinding implements Unbinder {
  private VoicePriceFragment target;

  @UiThread
  public VoicePriceFragment_ViewBinding(VoicePriceFragment target, View source) {
    this.target = target;

    target.priceSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'priceSummaryView'", PriceSummaryView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.erro, "field 'errorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoicePriceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceSummaryView = null;
    target.recyclerView = null;
    target.errorText = null;
  }
}
