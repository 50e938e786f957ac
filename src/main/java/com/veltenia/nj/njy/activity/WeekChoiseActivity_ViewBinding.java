/*
 * Binds WeekChoiseActivity's four view fields to the views with matching ids, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, so every bound field
 * is non-null after construction.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.nj.njy.R;

public class WeekChoiseActivity_ViewBinding implements Unbinder {
  private WeekChoiseActivity target;

  public WeekChoiseActivity_ViewBinding(WeekChoiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeekChoiseActivity_ViewBinding(WeekChoiseActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    WeekChoiseActivity target = this.target;
    // unbind works once; after it, target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.submit = null;
    target.listView = null;
    target.tabLayout = null;
  }
}
