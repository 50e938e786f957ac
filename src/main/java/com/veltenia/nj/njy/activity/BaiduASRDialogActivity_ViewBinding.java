/*
 * Binds BaiduASRDialogActivity's voiceText and finish views and routes clicks on finish to the
 * activity's onClick. unbind clears the fields and detaches the click listener.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class BaiduASRDialogActivity_ViewBinding implements Unbinder {
  private BaiduASRDialogActivity target;

  /**
   * Keeps the finish view after binding so unbind can remove its listener, even though
   * target.finish is cleared first.
   */
  private View view7f080127;

  public BaiduASRDialogActivity_ViewBinding(BaiduASRDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaiduASRDialogActivity_ViewBinding(final BaiduASRDialogActivity target, View source) {
    this.target = target;

    target.voiceText = Utils.findRequiredViewAsType(source, R.id.voiceText, "field 'voiceText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.finish, "field 'finish' and method 'onClick'");
    //noinspection Annotator
    target.finish = Utils.castView(view, R.id.finish, "field 'finish'", TextView.class);
    view7f080127 = view;
    //noinspection Annotator
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaiduASRDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceText = null;
    target.finish = null;

    view7f080127.setOnClickListener(null);
    view7f080127 = null;
  }
}
