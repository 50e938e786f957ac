/*
 * Connects ChanDiFragment's two bound fields, the drop-down menu and the summary view, to the
 * views with those ids in the source layout, using ButterKnife's findRequiredViewAsType. unbind
 * clears both fields and the stored target, and a repeated unbind throws IllegalStateException.
 */
package com.veltenia.nj.njy.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.CustomView.PriceSummaryView;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.util.DropDownMenu;

public class ChanDiFragment_ViewBinding implements Unbinder {
  private ChanDiFragment target;

  public ChanDiFragment_ViewBinding(ChanDiFragment target, View source) {
    this.target = target;

    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.priceSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'priceSummaryView'", PriceSummaryView.class);
  }

  @Override
  public void unbind() {
    ChanDiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
    target.priceSummaryView = null;
  }
}
