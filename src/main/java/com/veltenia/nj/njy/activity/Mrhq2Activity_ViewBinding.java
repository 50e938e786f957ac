/*
 * Binds five views of Mrhq2Activity to its fields, looking each up by id and type under a root
 * view, and sets them back to null on unbind. The view with id R.id.submit goes into the field
 * toolbarSubtitle. The one-argument constructor uses the activity's decor view as that root.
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

public class Mrhq2Activity_ViewBinding implements Unbinder {
  private Mrhq2Activity target;

  public Mrhq2Activity_ViewBinding(Mrhq2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Mrhq2Activity_ViewBinding(Mrhq2Activity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.submit, "field 'toolbarSubtitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
  }

  @Override
  public void unbind() {
    Mrhq2Activity target = this.target;
    // A second unbind throws here, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbarSubtitle = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.back = null;
  }
}
