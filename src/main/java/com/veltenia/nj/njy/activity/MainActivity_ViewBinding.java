/*
 * Binds MainActivity's toolbar, drawer, account, weather and menu views by id into its fields.
 * Clicks on twelve of them go to MainActivity.onClick, which tells them apart by the View passed
 * in. Each clicked view is also kept in one of the view7f fields, so unbind can remove its
 * listener after clearing the activity's fields. A binding serves one activity: construct it after
 * setContentView, and call unbind once.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.CustomView.CircleImageView;
import com.veltenia.nj.njy.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * Each view7f field holds one view with a click listener, in the order bound below, so that
   * unbind can detach it.
   */
  private View view7f080100;

  private View view7f080101;

  private View view7f080102;

  private View view7f080103;

  private View view7f080104;

  private View view7f080105;

  private View view7f080106;

  private View view7f080107;

  private View view7f080108;

  private View view7f080109;

  private View view7f08010a;

  private View view7f08010b;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Looks up views from the window's decor view, which holds them only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that gets both a field and a listener.
    View view;
    // Views without a click handler are found and cast in one step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawerLayout'", DrawerLayout.class);
    // Clickable views are first found as plain Views and then cast, so the same object serves the
    // typed field, the view7f field and the listener. The message names both the field and the
    // method for the failure text.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view7f080100 = view;
    // DebouncingOnClickListener drops quick repeat clicks before they reach doClick; each accepted
    // click passes the tapped view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the listener can capture it; the listener keeps MainActivity
        // reachable from the view until unbind removes it.
        target.onClick(p0);
      }
    });
    // head is a CircleImageView, cast like the other clickable views.
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onClick'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", CircleImageView.class);
    view7f080101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // loginInfo, name and vip are display-only and get no listener.
    target.loginInfo = Utils.findRequiredViewAsType(source, R.id.loginInfo, "field 'loginInfo'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.kaitong, "field 'kaitong' and method 'onClick'");
    target.kaitong = Utils.castView(view, R.id.kaitong, "field 'kaitong'", TextView.class);
    view7f080102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mrhq, "field 'mrhq' and method 'onClick'");
    target.mrhq = Utils.castView(view, R.id.mrhq, "field 'mrhq'", ImageView.class);
    view7f080103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The weather image, time and weather text likewise get no click handler.
    target.weatherImage = Utils.findRequiredViewAsType(source, R.id.weatherImage, "field 'weatherImage'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.weatherText = Utils.findRequiredViewAsType(source, R.id.weatherText, "field 'weatherText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gxjc, "field 'gxjc' and method 'onClick'");
    target.gxjc = Utils.castView(view, R.id.gxjc, "field 'gxjc'", ImageView.class);
    view7f080104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zdyj, "field 'zdyj' and method 'onClick'");
    target.zdyj = Utils.castView(view, R.id.zdyj, "field 'zdyj'", ImageView.class);
    view7f080105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jgyc, "field 'jgyc' and method 'onClick'");
    target.jgyc = Utils.castView(view, R.id.jgyc, "field 'jgyc'", ImageView.class);
    view7f080106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jgzs, "field 'jgzs' and method 'onClick'");
    target.jgzs = Utils.castView(view, R.id.jgzs, "field 'jgzs'", ImageView.class);
    view7f080107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteUser, "field 'deleteUser' and method 'onClick'");
    target.deleteUser = Utils.castView(view, R.id.deleteUser, "field 'deleteUser'", TextView.class);
    view7f080108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onClick'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", TextView.class);
    view7f080109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.out, "field 'out' and method 'onClick'");
    target.out = Utils.castView(view, R.id.out, "field 'out'", TextView.class);
    view7f08010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // market has a click handler but no field on MainActivity, so view7f08010b is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.market, "method 'onClick'");
    view7f08010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // activity.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the typed fields are nulled here; market has none.
    target.toolbar = null;
    target.drawerLayout = null;
    target.login = null;
    target.head = null;
    target.loginInfo = null;
    target.name = null;
    target.vip = null;
    target.kaitong = null;
    target.mrhq = null;
    target.weatherImage = null;
    target.time = null;
    target.weatherText = null;
    target.gxjc = null;
    target.zdyj = null;
    target.jgyc = null;
    target.jgzs = null;
    target.deleteUser = null;
    target.about = null;
    target.out = null;

    // Removing the listeners drops the views' references back to target through the captured
    // listeners.
    view7f080100.setOnClickListener(null);
    view7f080100 = null;
    view7f080101.setOnClickListener(null);
    view7f080101 = null;
    view7f080102.setOnClickListener(null);
    view7f080102 = null;
    view7f080103.setOnClickListener(null);
    view7f080103 = null;
    view7f080104.setOnClickListener(null);
    view7f080104 = null;
    view7f080105.setOnClickListener(null);
    view7f080105 = null;
    view7f080106.setOnClickListener(null);
    view7f080106 = null;
    view7f080107.setOnClickListener(null);
    view7f080107 = null;
    view7f080108.setOnClickListener(null);
    view7f080108 = null;
    view7f080109.setOnClickListener(null);
    view7f080109 = null;
    view7f08010a.setOnClickListener(null);
    view7f08010a = null;
    view7f08010b.setOnClickListener(null);
    view7f08010b = null;
  }
}
