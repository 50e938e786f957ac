/*
 * Binds the views of HuiNongActivity for ButterKnife. The constructor finds the refresh layout,
 * the list, the back button and the title by id under a source view and stores them in the
 * activity's fields. unbind nulls the same four fields. The one-argument constructor searches the
 * whole window through its decor view.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;
import com.zhoufazhan.lib.refreshlayout.RefreshLayout;

public class HuiNongActivity_ViewBinding implements Unbinder {
  private HuiNongActivity target;

  @UiThread
  public HuiNongActivity_ViewBinding(HuiNongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuiNongActivity_ViewBinding(HuiNongActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected class; the quoted
    // text names the field in the error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuiNongActivity target = this.target;
    // target is cleared first, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.back = null;
    target.title = null;
  }
}
