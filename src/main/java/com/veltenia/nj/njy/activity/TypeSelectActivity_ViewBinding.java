/*
 * Looks up the two ListViews and the back ImageButton of a TypeSelectActivity by id and stores
 * them in its fields, then clears those fields on unbind. The one-argument constructor searches
 * the activity window's decor view, while the two-argument one takes any root view. Unbinding
 * twice throws, because the first call nulls the target.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class TypeSelectActivity_ViewBinding implements Unbinder {
  private TypeSelectActivity target;

  public TypeSelectActivity_ViewBinding(TypeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TypeSelectActivity_ViewBinding(TypeSelectActivity target, View source) {
    this.target = target;

    target.product_parent_list = Utils.findRequiredViewAsType(source, R.id.type_product, "field 'product_parent_list'", ListView.class);
    target.product_child_list = Utils.findRequiredViewAsType(source, R.id.name_product, "field 'product_child_list'", ListView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
  }

  @Override
  public void unbind() {
    TypeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.product_parent_list = null;
    target.product_child_list = null;
    target.back = null;
  }
}
