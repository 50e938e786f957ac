/*
 * Looks up each view that a PriceTrendActivity needs from a root view, stores it in the activity's
 * fields, and clears those fields again on unbind. The one-argument constructor uses the window's
 * decor view as the root, so it only finds views once the activity has set its content view. Every
 * lookup is required: if an id is missing or its view is not of the stated class, the ButterKnife
 * helper throws, and the quoted field name appears in the message.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.CustomView.TypeViewNew;
import com.veltenia.nj.njy.R;

/**
 * Holds the bound activity from construction until unbind, which is the only place it is set back
 * to null.
 */
public class PriceTrendActivity_ViewBinding implements Unbinder {
  private PriceTrendActivity target;

  @UiThread
  public PriceTrendActivity_ViewBinding(PriceTrendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceTrendActivity_ViewBinding(PriceTrendActivity target, View source) {
    this.target = target;

    // Lookups run in this order, so a failure partway leaves the earlier fields set and the later
    // ones still unset.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.yearGridView = Utils.findRequiredViewAsType(source, R.id.yearGridView, "field 'yearGridView'", RecyclerView.class);
    target.monthGridView = Utils.findRequiredViewAsType(source, R.id.monthGridView, "field 'monthGridView'", RecyclerView.class);
    target.provinceGridView = Utils.findRequiredViewAsType(source, R.id.provinceGridView, "field 'provinceGridView'", RecyclerView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.typeView, "field 'typeView'", TypeViewNew.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    // toolbarTitle and toolbarSubtitle are read from the ids title and submit, so these layout
    // ids, not the field names, decide which views they get.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.submit, "field 'toolbarSubtitle'", TextView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submitButton, "field 'submitButton'", Button.class);
    target.linearLayoutTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'linearLayoutTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceTrendActivity target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently, because the first
    // call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once the binding is
    // released.
    target.webView = null;
    target.gridView = null;
    target.drawer = null;
    target.yearGridView = null;
    target.monthGridView = null;
    target.provinceGridView = null;
    target.typeView = null;
    target.back = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.submitButton = null;
    target.linearLayoutTime = null;
  }
}
