/*
 * Binds YaoQingActivity's back button and action button fields to the views with matching ids, and
 * sets them to null on unbind. The one-argument constructor searches the activity window's decor
 * view, and findRequiredViewAsType throws if either view is missing or has the wrong type.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class YaoQingActivity_ViewBinding implements Unbinder {
  private YaoQingActivity target;

  public YaoQingActivity_ViewBinding(YaoQingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YaoQingActivity_ViewBinding(YaoQingActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.kaitong = Utils.findRequiredViewAsType(source, R.id.kaitong, "field 'kaitong'", Button.class);
  }

  @Override
  public void unbind() {
    YaoQingActivity target = this.target;
    // Clearing target first makes unbind work only once; any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.kaitong = null;
  }
}
