/*
 * Binds the back button, the pay layout and the time and price text views of VipDetailActivity
 * into its fields. A lookup fails with an error naming the field when an id is missing or has
 * another view type. unbind nulls those fields, and a second call throws because the target is
 * cleared first.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class VipDetailActivity_ViewBinding implements Unbinder {
  private VipDetailActivity target;

  public VipDetailActivity_ViewBinding(VipDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipDetailActivity_ViewBinding(VipDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", RelativeLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
    VipDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.pay = null;
    target.time = null;
    target.price = null;
  }
}
