/*
 * Reads the form again on each tap. 获取验证码 sends only the phone. 注册 checks phone, password and code
 * in that order, stopping at the first empty one. It then shows a loading dialog and sends the
 * form with the province and city saved in UserInfo. On success it stores the returned user and
 * finishes. Both requests run on the io scheduler and report on the main thread through
 * CustomObserver, whose onFailed message is shown as a toast.
 */
package com.veltenia.nj.njy.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.inter.ApiService;
import com.veltenia.nj.njy.inter.UserService;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.model.User;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.CustomDialog;
import com.veltenia.nj.njy.util.CustomObserver;
import com.veltenia.nj.njy.util.RetrofitHelper;
import com.veltenia.nj.njy.util.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Registration screen, started with no extras (LoginActivity, CustomDialog). 获取验证码 asks the
 * server for a code for the phone; 注册 sends phone, password, code and the optional invite code,
 * then saves the returned user and finishes. Server refusals are shown as their msg.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Found in onCreate. yzm's text is sent as the code. yqm's text is sent as the fourth register
     * argument and is never checked for being empty.
     */
    EditText phone;
    EditText password;
    EditText yzm;
    EditText yqm;
    Button getYzm;
    Button register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        phone = findViewById(R.id.text_phone);
        password = findViewById(R.id.text_password);
        yzm = findViewById(R.id.text_yzm);
        yqm = findViewById(R.id.text_yqm);
        getYzm = findViewById(R.id.get_yzm);
        register = findViewById(R.id.register_btn);
        // Closes the screen without sending anything.
        findViewById(R.id.back).setOnClickListener(view -> finish());
        getYzm.setOnClickListener(this);
        register.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Read and trimmed once, before the switch, so both buttons use the same phone text; a
        // phone typed only as spaces counts as empty.
        String tel = phone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.get_yzm:
                // Only emptiness is checked here; the phone's format is left to the server.
                if (tel.equals("")) {
                    Common.showToast(this, "请输入手机号");
                    break;
                }
                RetrofitHelper.getRetrofit().create(ApiService.class).getYzm(tel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomObserver<ResponseData<Integer>>() {
                            @Override
                            public void onCustomNext(ResponseData<Integer> value) {
                                // On success the toast shows the server's msg rather than fixed
                                // text.
                                Common.showToast(RegisterActivity.this, value.getMsg());
                            }

                            @Override
                            public void onFailed(String msg) {
                                Common.showToast(RegisterActivity.this, msg);
                            }
                        });
                break;
            case R.id.register_btn:
                // Each failed check shows its own toast and breaks out, so only the first missing
                // field is reported.
                String pass = password.getText().toString().trim();
                String code = yzm.getText().toString().trim();
                if (tel.equals("")) {
                    Common.showToast(this, "请输入手机号");
                    break;
                } else if (pass.equals("")) {
                    Common.showToast(this, "请输入密码");
                    break;
                } else if (code.equals("")) {
                    Common.showToast(this, "请输入验证码");
                    break;
                }
                // final so the observer can close the dialog. It is dismissed on both success and
                // failure, so it does not stay on screen after the reply.
                final Dialog dialog = CustomDialog.createLoadingDialog(this);
                dialog.show();
                UserService userService = RetrofitHelper.getRetrofit().create(UserService.class);
                // The invite text may be empty; province and city come from UserInfo rather than
                // from the form.
                userService.register(tel, pass, code, yqm.getText().toString().trim(),
                        UserInfo.getProvince(this), UserInfo.getCity(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomObserver<ResponseData<User>>() {
                            @Override
                            public void onCustomNext(ResponseData<User> userResponseData) {
                                Common.showToast(RegisterActivity.this, "注册成功");
                                // The user is stored before finish, so it is in UserInfo by the
                                // time this screen closes.
                                UserInfo.saveUser(RegisterActivity.this, userResponseData.getData());
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onFailed(String msg) {
                                Common.showToast(RegisterActivity.this, msg);
                                // On failure the screen stays open with its fields kept, so the
                                // user can correct them and tap again.
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }
}
