/*
 * Binds the views of a MeActivity screen to its fields. The constructor looks up ten views by id
 * under a root view, using Utils.findRequiredViewAsType, and stores each one in the matching field
 * of the activity. unbind later sets those same fields back to null. The field error is filled
 * from R.id.erro, so that field and that id do not share a name.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.CustomView.CircleImageView;
import com.veltenia.nj.njy.R;

public class MeActivity_ViewBinding implements Unbinder {
  private MeActivity target;

  /**
   * Uses the window's decor view as the root, so it only finds the views once setContentView has
   * inflated the layout.
   */
  public MeActivity_ViewBinding(MeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeActivity_ViewBinding(MeActivity target, View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.img, "field 'head'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.username, "field 'name'", TextView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", RelativeLayout.class);
    target.focus = Utils.findRequiredViewAsType(source, R.id.focus, "field 'focus'", RelativeLayout.class);
    target.out = Utils.findRequiredViewAsType(source, R.id.out, "field 'out'", RelativeLayout.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", RelativeLayout.class);
    target.yaoqing = Utils.findRequiredViewAsType(source, R.id.yaoqing, "field 'yaoqing'", RelativeLayout.class);
    target.gongqiu = Utils.findRequiredViewAsType(source, R.id.gongqiu, "field 'gongqiu'", RelativeLayout.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.erro, "field 'error'", RelativeLayout.class);
    target.deleteUser = Utils.findRequiredViewAsType(source, R.id.deleteUser, "field 'deleteUser'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MeActivity target = this.target;
    // Binding is one-shot: the first unbind clears target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once they are no longer in
    // use.
    target.head = null;
    target.name = null;
    target.vip = null;
    target.focus = null;
    target.out = null;
    target.about = null;
    target.yaoqing = null;
    target.gongqiu = null;
    target.error = null;
    target.deleteUser = null;
  }
}
