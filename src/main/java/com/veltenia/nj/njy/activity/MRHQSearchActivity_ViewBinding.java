/*
 * Does the same for MRHQSearchActivity's four views: the drop-down menu, back button, name text
 * and summary view are found by id under the root view and cleared again on unbind.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.CustomView.MRHQSummaryView;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.util.DropDownMenu;

public class MRHQSearchActivity_ViewBinding implements Unbinder {
  private MRHQSearchActivity target;

  public MRHQSearchActivity_ViewBinding(MRHQSearchActivity target) {
    // Uses the decor view as root, so the search screen's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public MRHQSearchActivity_ViewBinding(MRHQSearchActivity target, View source) {
    this.target = target;

    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back1, "field 'mBack'", ImageButton.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", TextView.class);
    target.mrhqSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mrhqSummaryView'", MRHQSummaryView.class);
  }

  @Override
  public void unbind() {
    MRHQSearchActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
    target.mBack = null;
    target.nameText = null;
    target.mrhqSummaryView = null;
  }
}
