/*
 * Binds VoiceKpFragment's title TextView and contentText WebView to views in an inflated layout,
 * and releases them. The constructor requires both ids to exist with the right types. unbind nulls
 * the two fields once and throws IllegalStateException if called again.
 */
package com.veltenia.nj.njy.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class VoiceKpFragment_ViewBinding implements Unbinder {
  private VoiceKpFragment target;

  @UiThread
  public VoiceKpFragment_ViewBinding(VoiceKpFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceKpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.contentText = null;
  }
}
