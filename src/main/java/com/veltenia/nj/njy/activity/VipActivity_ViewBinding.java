/*
 * Binds the ten views of VipActivity's layout into its fields and releases them on unbind. Each
 * lookup fails with an error naming the field if the id is missing or its view has a different
 * type, so the layout and the field types must change together. Field names follow the activity,
 * not the ids: loginState goes to name, one_vip to oneMonthPriceBuy and three_vip to
 * oneYearPriceBuy.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.CustomView.CircleImageView;
import com.veltenia.nj.njy.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  public VipActivity_ViewBinding(VipActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.loginState, "field 'name'", TextView.class);
    target.oneMonthPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'oneMonthPrice'", TextView.class);
    target.tryPrice = Utils.findRequiredViewAsType(source, R.id.try_vip, "field 'tryPrice'", TextView.class);
    target.oneYearPrice = Utils.findRequiredViewAsType(source, R.id.price2, "field 'oneYearPrice'", TextView.class);
    target.oneMonthPriceBuy = Utils.findRequiredViewAsType(source, R.id.one_vip, "field 'oneMonthPriceBuy'", TextView.class);
    target.agreementTextview = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreementTextview'", TextView.class);
    target.oneYearPriceBuy = Utils.findRequiredViewAsType(source, R.id.three_vip, "field 'oneYearPriceBuy'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // The target is taken and nulled first, so a second unbind throws instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.name = null;
    target.oneMonthPrice = null;
    target.tryPrice = null;
    target.oneYearPrice = null;
    target.oneMonthPriceBuy = null;
    target.agreementTextview = null;
    target.oneYearPriceBuy = null;
    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
