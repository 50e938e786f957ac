/*
 * Binds the one toolbar view of NewBaseActivity, found by R.id.toolbar under a root view, and sets
 * it back to null on unbind. A second unbind throws, because target has already been cleared.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class NewBaseActivity_ViewBinding implements Unbinder {
  private NewBaseActivity target;

  public NewBaseActivity_ViewBinding(NewBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewBaseActivity_ViewBinding(NewBaseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    NewBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
