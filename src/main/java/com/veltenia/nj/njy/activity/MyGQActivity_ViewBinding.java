/*
 * Binds the back button, the release text and the TabLayout of MyGQActivity, taking them from
 * R.id.sd_back, R.id.release and R.id.tab under a root view. unbind sets them back to null. The
 * one-argument constructor uses the decor view as that root.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.nj.njy.R;

public class MyGQActivity_ViewBinding implements Unbinder {
  private MyGQActivity target;

  public MyGQActivity_ViewBinding(MyGQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyGQActivity_ViewBinding(MyGQActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.sd_back, "field 'back'", ImageButton.class);
    target.release = Utils.findRequiredViewAsType(source, R.id.release, "field 'release'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MyGQActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.release = null;
    target.tab = null;
  }
}
