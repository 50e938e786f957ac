/*
 * ButterKnife binding that fills the @BindView fields of JGZSChoiceActivity from a view tree and
 * clears them again. The one-argument constructor searches the activity window's decor view.
 * Utils.findRequiredViewAsType throws when an id is missing or has the wrong view type, and names
 * the field in its message. unbind clears target first, so a second call throws
 * IllegalStateException instead of nulling the fields twice.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class JGZSChoiceActivity_ViewBinding implements Unbinder {
  private JGZSChoiceActivity target;

  public JGZSChoiceActivity_ViewBinding(JGZSChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup's class must match both the field's declared type and the view in the layout, or
   * binding fails here at bind time.
   */
  public JGZSChoiceActivity_ViewBinding(JGZSChoiceActivity target, View source) {
    this.target = target;

    target.provinceButton = Utils.findRequiredViewAsType(source, R.id.provinceButton, "field 'provinceButton'", Button.class);
    target.yearButton = Utils.findRequiredViewAsType(source, R.id.year, "field 'yearButton'", Button.class);
    target.typeButton = Utils.findRequiredViewAsType(source, R.id.typeButton, "field 'typeButton'", Button.class);
    target.monthButton = Utils.findRequiredViewAsType(source, R.id.month, "field 'monthButton'", Button.class);
    target.gridYear = Utils.findRequiredViewAsType(source, R.id.yearGrid, "field 'gridYear'", GridView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'llType'", LinearLayout.class);
    target.b1 = Utils.findRequiredViewAsType(source, R.id.b1, "field 'b1'", Button.class);
    target.b2 = Utils.findRequiredViewAsType(source, R.id.b2, "field 'b2'", Button.class);
    target.singleProvince = Utils.findRequiredViewAsType(source, R.id.singleProvince, "field 'singleProvince'", ListView.class);
    target.monthListView = Utils.findRequiredViewAsType(source, R.id.monthListView, "field 'monthListView'", ListView.class);
    target.product_parent_list = Utils.findRequiredViewAsType(source, R.id.type_product, "field 'product_parent_list'", ListView.class);
    target.product_child_list = Utils.findRequiredViewAsType(source, R.id.name_product, "field 'product_child_list'", ListView.class);
  }

  @Override
  public void unbind() {
    JGZSChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding keeps no hold on the
    // activity after unbinding.
    this.target = null;

    target.provinceButton = null;
    target.yearButton = null;
    target.typeButton = null;
    target.monthButton = null;
    target.gridYear = null;
    target.llType = null;
    target.b1 = null;
    target.b2 = null;
    target.singleProvince = null;
    target.monthListView = null;
    target.product_parent_list = null;
    target.product_child_list = null;
  }
}
