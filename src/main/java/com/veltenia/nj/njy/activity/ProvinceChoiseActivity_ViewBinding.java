/*
 * Looks up the seven views ProvinceChoiseActivity uses, from a given root view or the window's
 * decor view, and writes them into its fields; unbind sets them back to null. The decor-view
 * constructor needs the content view to exist, which is why the activity binds right after
 * setContentView. Every lookup is required and throws, naming the field, if the id is missing or
 * the view has another class.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class ProvinceChoiseActivity_ViewBinding implements Unbinder {
  private ProvinceChoiseActivity target;

  @UiThread
  public ProvinceChoiseActivity_ViewBinding(ProvinceChoiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProvinceChoiseActivity_ViewBinding(ProvinceChoiseActivity target, View source) {
    this.target = target;

    // Field names differ from the ids here; for example, btn_pro comes from province and submit
    // from b1, so a renamed layout id must also change here.
    target.provinceListView = Utils.findRequiredViewAsType(source, R.id.provinceList, "field 'provinceListView'", ListView.class);
    target.btn_pro = Utils.findRequiredViewAsType(source, R.id.province, "field 'btn_pro'", Button.class);
    target.btn_type = Utils.findRequiredViewAsType(source, R.id.type, "field 'btn_type'", Button.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.b1, "field 'submit'", Button.class);
    target.product_parent_list = Utils.findRequiredViewAsType(source, R.id.type_product, "field 'product_parent_list'", ListView.class);
    target.product_child_list = Utils.findRequiredViewAsType(source, R.id.name_product, "field 'product_child_list'", ListView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'llType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvinceChoiseActivity target = this.target;
    // A repeated unbind fails fast because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.provinceListView = null;
    target.btn_pro = null;
    target.btn_type = null;
    target.submit = null;
    target.product_parent_list = null;
    target.product_child_list = null;
    target.llType = null;
  }
}
