/*
 * Handles both buttons in one onClick, which reads the trimmed phone first and stops with a toast
 * when it is empty. Each request is built from a fresh ApiService, runs on the io scheduler and
 * reports back on the main thread through CustomObserver's onCustomNext or onFailed. Only the
 * reset request shows a loading dialog, and either outcome dismisses it.
 */
package com.veltenia.nj.njy.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.inter.ApiService;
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
 * Password reset, started with no extras from LoginActivity. 获取验证码 asks the server for a code;
 * 确定 sends phone, new password and code, saves the returned user and finishes, so LoginActivity's
 * onRestart fills the phone back in.
 */
public class FindPassWordActivity extends BaseActivity implements View.OnClickListener {

    EditText phone;
    EditText yzm;
    EditText password;
    Button getYzm;
    Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass_word);
        phone = findViewById(R.id.text_phone);
        yzm = findViewById(R.id.text_yzm);
        password = findViewById(R.id.text_password);
        getYzm = findViewById(R.id.get_yzm);
        confirm = findViewById(R.id.confirm);
        // Back closes the screen with nothing saved.
        findViewById(R.id.back).setOnClickListener(view -> finish());
        getYzm.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String tel = phone.getText().toString().trim();
        // A new ApiService is created on every click, before the button is known.
        ApiService apiService = RetrofitHelper.getRetrofit().create(ApiService.class);
        switch (view.getId()) {
            case R.id.get_yzm:
                // break leaves the switch, so no code request is sent for an empty phone.
                if (tel.equals("")) {
                    Common.showToast(this, "请输入手机号");
                    break;
                }
                // subscribeOn keeps the network call off the main thread; observeOn brings the
                // toasts back onto it.
                apiService.getYzm(tel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomObserver<ResponseData<Integer>>() {
                            @Override
                            public void onCustomNext(ResponseData<Integer> value) {
                                // The server's message is shown as it is; the Integer in the
                                // response is not used.
                                Common.showToast(FindPassWordActivity.this, value.getMsg());
                            }

                            @Override
                            public void onFailed(String msg) {
                                Common.showToast(FindPassWordActivity.this, msg);
                            }
                        });
                break;
            case R.id.confirm:
                // Code and new password are read only for this button.
                String code = yzm.getText().toString().trim();
                String pass = password.getText().toString().trim();
                // Fields are checked in the order phone, code, new password, and only the first
                // empty one is toasted.
                if (tel.equals("")) {
                    Common.showToast(this, "请输入手机号");
                    break;
                } else if (code.equals("")) {
                    Common.showToast(this, "请输入验证码");
                    break;
                } else if (pass.equals("")) {
                    Common.showToast(this, "请输入新密码");
                    break;
                }
                // Shown before the request and dismissed in both callbacks, so either outcome
                // closes it.
                final Dialog dialog = CustomDialog.createLoadingDialog(this);
                dialog.show();
                apiService.updatePassword(tel, pass, code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomObserver<ResponseData<User>>() {
                            @Override
                            public void onCustomNext(ResponseData<User> userResponseData) {
                                Common.showToast(FindPassWordActivity.this, "密码修改成功");
                                // The returned user is stored before finish, so it is already
                                // saved when the previous screen resumes.
                                UserInfo.saveUser(FindPassWordActivity.this, userResponseData.getData());
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onFailed(String msg) {
                                // On failure the screen stays open with the entered values for
                                // another try.
                                Common.showToast(FindPassWordActivity.this, msg);
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }
}
