/*
 * Binds three views of an LJFXActivity layout to its fields and clears them again. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * looks up back, choise and tab by id. ButterKnife's required lookup throws if a view is missing
 * or has the wrong type. unbind nulls the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.nj.njy.R;

public class LJFXActivity_ViewBinding implements Unbinder {
  private LJFXActivity target;

  @UiThread
  public LJFXActivity_ViewBinding(LJFXActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LJFXActivity_ViewBinding(LJFXActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.choise = Utils.findRequiredViewAsType(source, R.id.choise, "field 'choise'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LJFXActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.choise = null;
    target.tab = null;
  }
}
