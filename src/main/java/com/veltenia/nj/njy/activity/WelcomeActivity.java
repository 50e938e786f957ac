/*
 * Splash screen. When the network is available, it fetches the version config, stores it, and
 * shows its welcome image. When that request completes or fails, it waits four seconds and then
 * opens MainActivity, first showing the agreement dialog if the stored flag is not set. Without a
 * network, only a dialog appears, and its cancel button closes the screen. The request and timer
 * disposables are kept in fields so onDestroy can cancel whichever is still running.
 */
package com.veltenia.nj.njy.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.inter.ApiService;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.model.VersionConfig;
import com.veltenia.nj.njy.util.CustomDialog;
import com.veltenia.nj.njy.util.NetUtil;
import com.veltenia.nj.njy.util.RetrofitHelper;
import com.veltenia.nj.njy.util.UserInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.imageView)
    ImageView mImageView;

    String welcomeImgUrl;//启动画面

    int remoteWelcomeVersion;//远程启动画面版本号

    private Disposable disposable;

    private Disposable timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        // No request is made offline, so jumpActivity never runs and the app does not move past
        // this screen.
        if (NetUtil.isAvailable(this)){
            checkNeedRefresh();
        }else {
            // The dialog has only a negative button, and that button finishes the activity.
            new AlertDialog.Builder(this)
                    .setTitle("请打开网络连接")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WelcomeActivity.this.finish();
                        }
                    })
                    .show();
        }

    }

    public void checkNeedRefresh(){
        RetrofitHelper.getRetrofit().create(ApiService.class)
                .getVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<VersionConfig>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can cancel the version request.
                        disposable = d;
                        Log.i("welcome","onSubscribe");

                    }

                    @Override
                    public void onNext(ResponseData<VersionConfig> versionConfig) {
                        // The config is saved through UserInfo and its welcome image is loaded by
                        // Glide before onComplete starts the timer, so the image has about four
                        // seconds on screen.
                        VersionConfig data = versionConfig.getData();
                        welcomeImgUrl = data.getWelcomeImage();
                        UserInfo.saveVersionConfig(data);
                        Glide.with(WelcomeActivity.this).load(welcomeImgUrl).into(mImageView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still starts the wait and the move to the next screen;
                        // only the welcome image and the saved config are missing.
                        jumpActivity();
                        Log.i("welcome",e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // RxJava ends a stream with either onError or onComplete, never both, so
                        // jumpActivity runs once per request.
                        jumpActivity();
                    }
                });
    }

    /**
     * Waits 4 seconds, then reads the stored agreement flag. The timer subscription is kept, so
     * onDestroy cancels it.
     */
    public void jumpActivity(){
        timer = Observable.timer(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //判断是否同意协议
                        SharedPreferences sharedPreferences = getSharedPreferences("xieyiShare", MODE_PRIVATE);
                        // A missing key reads as false, so a fresh install always sees the
                        // agreement dialog.
                        Boolean xieyi = sharedPreferences.getBoolean("xieyi", false);
                        if (xieyi){
                            startActivity(new Intent(WelcomeActivity.this ,MainActivity.class));
                            finish();
                        }else {
                            // Without agreement the dialog is shown first; agreeing dismisses it,
                            // and only then is MainActivity started and this screen finished.
                            Dialog xieYiDialog = CustomDialog.xieYiDialog(WelcomeActivity.this);
                            xieYiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    startActivity(new Intent(WelcomeActivity.this ,MainActivity.class));
                                    finish();
                                }
                            });
                            xieYiDialog.show();
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only when the screen goes: leaving and coming back lets the request and the
        // wait run on to the next screen.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        if (timer != null && !timer.isDisposed())
            timer.dispose();
    }
}
