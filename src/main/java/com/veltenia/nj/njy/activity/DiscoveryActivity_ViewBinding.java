/*
 * Binds DiscoveryActivity's six ImageButtons by id into its fields, and unbind clears them. The
 * activity's fields must not be private, since they are assigned directly.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class DiscoveryActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private DiscoveryActivity target;

  @UiThread
  public DiscoveryActivity_ViewBinding(DiscoveryActivity target) {
    // Searches the window's decor view, so it finds the buttons only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoveryActivity_ViewBinding(DiscoveryActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is not an ImageButton.
    target.huafei = Utils.findRequiredViewAsType(source, R.id.huafei, "field 'huafei'", ImageButton.class);
    target.nongyao = Utils.findRequiredViewAsType(source, R.id.nongyao, "field 'nongyao'", ImageButton.class);
    target.hangqing = Utils.findRequiredViewAsType(source, R.id.hangqing, "field 'hangqing'", ImageButton.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", ImageButton.class);
    target.huinong = Utils.findRequiredViewAsType(source, R.id.huinong, "field 'huinong'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.huafei = null;
    target.nongyao = null;
    target.hangqing = null;
    target.back = null;
    target.news = null;
    target.huinong = null;
  }
}
