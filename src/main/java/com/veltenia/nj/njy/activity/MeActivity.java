/*
 * Shows the saved user's name and head picture and turns each row tap into either a screen start
 * or an action. onResume calls showUser each time the page comes to the front, so a login or
 * logout made on another screen shows on return. Log out and account deletion call showUser again
 * themselves. Error report and deletion each open an AlertDialog whose confirm button sends one
 * Retrofit request on the io scheduler, with the result handled on the main thread through
 * CustomObserver's onCustomNext or onFailed.
 */
package com.veltenia.nj.njy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.veltenia.nj.njy.CustomView.CircleImageView;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.inter.ApiService;
import com.veltenia.nj.njy.inter.UserService;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.CustomObserver;
import com.veltenia.nj.njy.util.RetrofitHelper;
import com.veltenia.nj.njy.util.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

/**
 * The "me" page: the saved head and name, and a row each for VIP, 关注, log out, about, invite,
 * my 供求 posts, error report and account deletion. Log out and deletion work as in MainActivity's
 * drawer.
 */
public class MeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.img)
    CircleImageView head;
    @BindView(R.id.username)
    TextView name;
    @BindView(R.id.vip)
    RelativeLayout vip;
    @BindView(R.id.focus)
    RelativeLayout focus;
    @BindView(R.id.out)
    RelativeLayout out;
    @BindView(R.id.about)
    RelativeLayout about;
    @BindView(R.id.yaoqing)
    RelativeLayout yaoqing;
    @BindView(R.id.gongqiu)
    RelativeLayout gongqiu;
    @BindView(R.id.erro)
    RelativeLayout error;
    @BindView(R.id.deleteUser)
    RelativeLayout deleteUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        // bind must follow setContentView, because it looks the ids up in the layout that call
        // inflated.
        ButterKnife.bind(this);
        // The rows share this activity's onClick, which tells them apart by view id.
        vip.setOnClickListener(this);
        out.setOnClickListener(this);
        about.setOnClickListener(this);
        yaoqing.setOnClickListener(this);
        gongqiu.setOnClickListener(this);
        error.setOnClickListener(this);
        deleteUser.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running in onResume rather than onCreate refreshes the name and head after returning
        // from a screen that changed the saved user.
        showUser();
    }

    /**
     * A logged-in user with a non-blank head path gets that picture through Glide and returns
     * early; every other case, logged out or logged in without a head path, falls through to the
     * logo.
     */
    private void showUser() {
        if (UserInfo.isLogin(this)) {
            name.setText(UserInfo.getUserName(this));
            String headImgPath = UserInfo.getHeadImgPath(this);
            if (StringUtils.isNotBlank(headImgPath)) {
                if (headImgPath.contains("http")) {
                    Glide.with(this).load(headImgPath).into(head);
                } else {
                    Glide.with(this).load("https://app.example/cropguard" + headImgPath).into(head);
                }
                // Returning here keeps the default logo below from replacing the picture Glide is
                // loading.
                return;
            }
        } else {
            name.setText("未登录");
        }
        // Reached when logged out, or when logged in with a blank head path.
        head.setImageResource(R.drawable.logo_njy);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip:
                // The extra is 2 when getVip returns 1, and 1 for any other value, 0 included.
                startActivity(new Intent(this, VipActivity.class).putExtra("type", UserInfo.getVip(this) == 1 ? 2 : 1));
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.yaoqing:
                startActivity(new Intent(this, YaoQingActivity.class));
                break;
            case R.id.gongqiu:
                startActivity(new Intent(this, MyGQActivity.class));
                break;
            case R.id.out:
                if (UserInfo.isLogin(this)) {
                    // showUser right after outLogin switches the page to the logged-out state at
                    // once, without waiting for onResume.
                    UserInfo.outLogin(this);
                    showUser();
                } else {
                    Common.showToast(this, "您还未登录");
                }
                break;
            case R.id.erro:
                reportError();
                break;
            case R.id.deleteUser:
                deleteUser();
                break;
            default:
                break;
        }
    }

    /**
     * The user's description of a problem goes to the app's error report (errorNjy).
     */
    private void reportError() {
        // Built in code as the dialog's only view; final so the submit listener can read it.
        final EditText text = new EditText(this);
        text.setHint("请描述您遇到的问题");
        new AlertDialog.Builder(this).setTitle("错误反馈").setView(text).setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiService apiService = RetrofitHelper.getRetrofit().create(ApiService.class);
                        // The trimmed text is sent as it is, also when empty.
                        apiService.error(text.getText().toString().trim())
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new CustomObserver<ResponseData>() {
                                    @Override
                                    public void onCustomNext(ResponseData value) {
                                        Common.showToast(MeActivity.this, "提交成功");
                                    }

                                    @Override
                                    public void onFailed(String errorMessage) {
                                        Common.showToast(MeActivity.this, errorMessage);
                                    }
                                });
                    }
                }).create().show();
    }

    private void deleteUser() {
        // A user who is not logged in gets a toast and no dialog, so no request is made.
        if (UserInfo.isLogin(getApplicationContext())) {
            // Not cancelable, so the dialog closes only through one of its two buttons.
            new AlertDialog.Builder(this).setMessage("如果您注销用户将不能使用已注册的用户").setCancelable(false).setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("注销", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UserService userService = RetrofitHelper.getRetrofit().create(UserService.class);
                    // The account is identified by the phone number saved in UserInfo.
                    userService.deleteUser(UserInfo.getTel(MeActivity.this)).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData>() {
                        @Override
                        public void onCustomNext(ResponseData value) {
                            // The order matters: showUser sets the logged-out "未登录" name, and the
                            // next line must come after it, or that text would replace "已注销".
                            UserInfo.outLogin(MeActivity.this);
                            showUser();
                            name.setText("已注销");
                        }

                        @Override
                        public void onFailed(String errorMessage) {
                            Common.showToast(MeActivity.this, errorMessage);
                        }
                    });
                }
            }).create().show();
        } else {
            Common.showToast(this, "您还没有注册");
        }
    }
}
