/*
 * Connects QiuGouFragment to its inflated layout. The constructor looks up the required drop-down
 * menu and floating button by id and stores them in the fragment's fields, and unbind clears those
 * fields; a second unbind throws IllegalStateException.
 */
package com.veltenia.nj.njy.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.util.DropDownMenu;

public class QiuGouFragment_ViewBinding implements Unbinder {
  private QiuGouFragment target;

  public QiuGouFragment_ViewBinding(QiuGouFragment target, View source) {
    this.target = target;

    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.qiugouMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    QiuGouFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
    target.fab = null;
  }
}
