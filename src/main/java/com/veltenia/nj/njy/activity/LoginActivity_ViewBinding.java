/*
 * Binds nine LoginActivity fields to views found by id: three buttons, two text inputs, the
 * agreement radio button and three text links. When only the activity is given, the lookups search
 * its window decor view. Each required lookup throws if a view is absent or of another type.
 * unbind first nulls the stored target, then every bound field, so a second call throws
 * IllegalStateException.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The field spelled cancle is bound to the view with id cancel.
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancle'", Button.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'register'", Button.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'login'", Button.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'phone'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.text_password, "field 'password'", EditText.class);
    target.findPassWord = Utils.findRequiredViewAsType(source, R.id.findPassWord, "field 'findPassWord'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radioButton'", RadioButton.class);
    target.xieyi = Utils.findRequiredViewAsType(source, R.id.xieyi, "field 'xieyi'", TextView.class);
    target.xieyi_user = Utils.findRequiredViewAsType(source, R.id.xieyi_user, "field 'xieyi_user'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target before the fields makes any later unbind call fail at once instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancle = null;
    target.register = null;
    target.login = null;
    target.phone = null;
    target.password = null;
    target.findPassWord = null;
    target.radioButton = null;
    target.xieyi = null;
    target.xieyi_user = null;
  }
}
