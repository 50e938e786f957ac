/*
 * Binds ReleaseCheakActivity's refresh layout, list, text field and two clickable views from a
 * root view into its fields, and nulls them on unbind, which throws if called twice. submit is
 * bound as a TextView and address as a Button.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;
import com.zhoufazhan.lib.refreshlayout.RefreshLayout;

public class ReleaseCheakActivity_ViewBinding implements Unbinder {
  private ReleaseCheakActivity target;

  public ReleaseCheakActivity_ViewBinding(ReleaseCheakActivity target) {
    // Delegates with the decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseCheakActivity_ViewBinding(ReleaseCheakActivity target, View source) {
    this.target = target;

    // RefreshLayout comes from an outside library, and the layout's view must be of that class or
    // the lookup throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", Button.class);
  }

  @Override
  public void unbind() {
    ReleaseCheakActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.editText = null;
    target.submit = null;
    target.address = null;
  }
}
