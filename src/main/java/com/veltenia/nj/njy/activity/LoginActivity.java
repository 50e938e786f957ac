/*
 * Runs the login screen: it checks that the agreement box is ticked and both fields are filled,
 * then sends the phone and password to UserService.login. The request runs on an IO thread and
 * reports back on the main thread. On success it saves the returned user through UserInfo and
 * closes the screen; on failure it shows the message. The other buttons close the screen, open
 * registration, open password recovery or open the agreement page.
 */
package com.veltenia.nj.njy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.nj.njy.R;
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

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.cancel)
    Button cancle;
    @BindView(R.id.register_btn)
    Button register;
    @BindView(R.id.login_button)
    Button login;
    @BindView(R.id.text_phone)
    EditText phone;
    @BindView(R.id.text_password)
    EditText password;
    @BindView(R.id.findPassWord)
    TextView findPassWord;
    @BindView(R.id.radio)
    RadioButton radioButton;
    /**
     * Tracks the tick by hand so a second tap can clear it, since a RadioButton on its own stays
     * checked when clicked again.
     */
    private boolean radioCheck = false;
    @BindView(R.id.xieyi)
    TextView xieyi;
    @BindView(R.id.xieyi_user)
    TextView xieyi_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        /*
         * 注册监听
         * */
        cancle.setOnClickListener(this);
        register.setOnClickListener(this);
        login.setOnClickListener(this);
        findPassWord.setOnClickListener(this);
        // Both agreement links open XieYiActivity with the same URL.
        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, XieYiActivity.class);
                intent.putExtra("url", "https://service.example/cropguard/xieyi_njy.html");
                startActivity(intent);
            }
        });
        xieyi_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, XieYiActivity.class);
                intent.putExtra("url", "https://service.example/cropguard/xieyi_njy.html");
                startActivity(intent);
            }
        });
        // The listener sets the checked state from radioCheck after each click, so taps alternate
        // between ticked and unticked.
        radioButton.setOnClickListener(view -> {
            if (radioCheck) {
                radioButton.setChecked(false);
                radioCheck = false;
            } else {
                radioButton.setChecked(true);
                radioCheck = true;
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refills the phone field from the saved number when the screen comes back into view, for
        // example after returning from password recovery.
        phone.setText(UserInfo.getTel(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.login_button:
                // Login is refused, before any field check, while the box is unticked.
                if (!radioButton.isChecked()) {
                    Common.showToast(this, "请勾选同意按钮!");
                    return;
                }
                // Input is trimmed, so a field of spaces counts as empty, and break leaves the
                // switch without sending a request.
                if (phone.getText().toString().trim().equals("")) {
                    Common.showToast(this, "请输入手机号");
                    break;
                } else if (password.getText().toString().trim().equals("")) {
                    Common.showToast(this, "请输入密码");
                    break;
                }
                // The loading dialog is dismissed in both the success and the failure callback.
                final Dialog dialog = CustomDialog.createLoadingDialog(this);
                dialog.show();
                String tel = phone.getText().toString().trim();
                String pass = password.getText().toString().trim();
                UserService userService = RetrofitHelper.getRetrofit().create(UserService.class);
                // Callbacks run on the main thread, which the toast and dialog calls need.
                userService.login(tel, pass)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomObserver<ResponseData<User>>() {
                            @Override
                            public void onCustomNext(ResponseData<User> userResponseData) {
                                User user = userResponseData.getData();
                                Common.showToast(LoginActivity.this, "登录成功");
                                // The user is stored before the screen closes.
                                UserInfo.saveUser(LoginActivity.this, user);
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onFailed(String msg) {
                                Common.showToast(LoginActivity.this, msg);
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.register_btn:
                // Registration replaces this screen, because finish closes it right after the
                // launch.
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            case R.id.findPassWord:
                // Password recovery keeps this screen underneath, so returning from it triggers
                // onRestart.
                startActivity(new Intent(this, FindPassWordActivity.class));
                break;
        }
    }
}
