/*
 * Looks up the five toolbar, tab and pager views of PriceReportActivity in a root view and writes
 * them into the activity's fields. The root is the window's decor view when none is passed. Each
 * lookup fails at once if its id is absent or the view has another type. unbind sets every field
 * to null and detaches the target, so a second call throws IllegalStateException.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.nj.njy.R;

public class PriceReportActivity_ViewBinding implements Unbinder {
  private PriceReportActivity target;

  public PriceReportActivity_ViewBinding(PriceReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PriceReportActivity_ViewBinding(PriceReportActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.choise = Utils.findRequiredViewAsType(source, R.id.choise, "field 'choise'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PriceReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call fails the check above.
    this.target = null;

    target.back = null;
    target.info = null;
    target.choise = null;
    target.tab = null;
    target.viewPager = null;
  }
}
