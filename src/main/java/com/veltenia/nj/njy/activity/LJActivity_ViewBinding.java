/*
 * ButterKnife binding for LJActivity that fills its view fields and wires the back and choice
 * views to the activity's methods through DebouncingOnClickListener, which ignores rapid repeat
 * clicks. The two clicked views are kept in fields so that unbind can detach their listeners as
 * well as null the activity's fields. A second unbind throws IllegalStateException.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class LJActivity_ViewBinding implements Unbinder {
  private LJActivity target;

  /**
   * The views with click listeners are held here so unbind can remove the listeners.
   */
  private View view7f08006e;

  private View view7f0800a8;

  public LJActivity_ViewBinding(LJActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LJActivity_ViewBinding(final LJActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // A single lookup serves both the field and the listener; castView then checks the view's
    // type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view7f08006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.choice, "field 'choice' and method 'choice'");
    target.choice = Utils.castView(view, R.id.choice, "field 'choice'", TextView.class);
    view7f0800a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choice();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    LJActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.back = null;
    target.choice = null;
    target.title = null;

    // Removing the listeners drops the anonymous listeners that hold the final target reference.
    view7f08006e.setOnClickListener(null);
    view7f08006e = null;
    view7f0800a8.setOnClickListener(null);
    view7f0800a8 = null;
  }
}
