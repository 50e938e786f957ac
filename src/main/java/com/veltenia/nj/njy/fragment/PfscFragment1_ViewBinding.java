/*
 * Connects a PfscFragment1 to its inflated view. The constructor looks up the drop-down menu and
 * the summary view by id and stores them in the fragment's fields. findRequiredViewAsType fails if
 * a view is absent or has another type. unbind clears both fields and may be called only once.
 */
package com.veltenia.nj.njy.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.CustomView.PriceSummaryView;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.util.DropDownMenu;

public class PfscFragment1_ViewBinding implements Unbinder {
  private PfscFragment1 target;

  public PfscFragment1_ViewBinding(PfscFragment1 target, View source) {
    this.target = target;

    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.priceSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'priceSummaryView'", PriceSummaryView.class);
  }

  @Override
  public void unbind() {
    PfscFragment1 target = this.target;
    // A cleared target marks the binding as already released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
    target.priceSummaryView = null;
  }
}
