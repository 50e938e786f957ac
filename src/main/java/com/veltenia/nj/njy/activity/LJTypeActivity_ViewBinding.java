/*
 * Binds LJTypeActivity's recyclerView to the view with id typeList. When only the activity is
 * given, it searches the window decor view, and the required lookup throws if that view is absent
 * or not a RecyclerView. unbind clears the field and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class LJTypeActivity_ViewBinding implements Unbinder {
  private LJTypeActivity target;

  @UiThread
  public LJTypeActivity_ViewBinding(LJTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LJTypeActivity_ViewBinding(LJTypeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.typeList, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LJTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
