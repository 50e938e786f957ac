/*
 * Binds VoiceActivity's three mode buttons and notice text view after the base class binding runs,
 * and routes clicks on the buttons to VoiceActivity.onClick. The clicked views are kept in the
 * view7f08018c, view7f080079 and view7f080185 fields so that unbind can detach their listeners.
 * unbind clears this class's fields and listeners first, then calls super.unbind for the base
 * bindings.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class VoiceActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private VoiceActivity target;

  private View view7f08018c;

  private View view7f080079;

  private View view7f080185;

  public VoiceActivity_ViewBinding(VoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceActivity_ViewBinding(final VoiceActivity target, View source) {
    // The base binding runs first, so the NewBaseActivity fields are set before this class looks
    // up its own views.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.kp, "field 'kp' and method 'onClick'");
    target.kp = Utils.castView(view, R.id.kp, "field 'kp'", Button.class);
    view7f08018c = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so one tap opens one speech dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bh, "field 'bh' and method 'onClick'");
    target.bh = Utils.castView(view, R.id.bh, "field 'bh'", Button.class);
    view7f080079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.jg, "field 'jg' and method 'onClick'");
    target.jg = Utils.castView(view, R.id.jg, "field 'jg'", Button.class);
    view7f080185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceActivity target = this.target;
    // A second unbind throws, since this.target is cleared first. The base class keeps its own
    // target for super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kp = null;
    target.bh = null;
    target.jg = null;
    target.notice = null;

    view7f08018c.setOnClickListener(null);
    view7f08018c = null;
    view7f080079.setOnClickListener(null);
    view7f080079 = null;
    view7f080185.setOnClickListener(null);
    view7f080185 = null;

    super.unbind();
  }
}
