/*
 * Drives the home screen. On creation it binds the views, shows the agreement dialog until a
 * stored flag is set, asks for location and loads the day's weather for the saved province, city
 * and district. It also sets up the navigation drawer and avatar, and starts an update check with
 * a Download built from the remote version data. For a logged-in user the VIP end time is fetched
 * from the server, and setVip then redraws the login panel on the UI thread; setVip runs again on
 * every restart. Taps on the tiles and drawer items open feature screens, log out, delete the
 * account, buy VIP or capture a new avatar, which onActivityResult shows and uploads. Pressing
 * back twice within two seconds finishes every task of the app.
 */
package com.veltenia.nj.njy.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltenia.nj.njy.CustomView.CircleImageView;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.inter.UserService;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.model.User;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.CustomDialog;
import com.veltenia.nj.njy.util.CustomObserver;
import com.veltenia.nj.njy.util.OkHttpUtil;
import com.veltenia.nj.njy.util.RetrofitHelper;
import com.veltenia.nj.njy.util.TimeUtil;
import com.veltenia.nj.njy.util.UserInfo;
import com.veltenia.utillibrary.PermissionUtil.CheckCallback;
import com.veltenia.utillibrary.PermissionUtil.PermissionManager;
import com.veltenia.utillibrary.UpdateApkUtil.Download;
import com.veltenia.utillibrary.Utils.AppUtil;
import com.veltenia.utillibrary.camera.CameraInfoActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class MainActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer)
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.loginInfo)
    LinearLayout loginInfo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.vip)
    TextView vip;
    @BindView(R.id.kaitong)
    TextView kaitong;
    /**
     * Built once in onCreate from the remote version code and APK URL. checkUpdate starts it, and
     * request code 10086 in onActivityResult calls its download method.
     */
    private Download download;
    /**
     * Assigned only by showLoginDialog, and only when no user is logged in; onRestart dismisses it
     * when it is set.
     */
    Dialog loginDialog;
    @BindView(R.id.mrhq)
    ImageView mrhq;
    @BindView(R.id.weatherImage)
    ImageView weatherImage;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.weatherText)
    TextView weatherText;
    @BindView(R.id.gxjc)
    ImageView gxjc;
    @BindView(R.id.zdyj)
    ImageView zdyj;
    @BindView(R.id.jgyc)
    ImageView jgyc;
    @BindView(R.id.jgzs)
    ImageView jgzs;

    /**
     * Set to this activity in onCreate and used as the context for most of the navigation intents.
     */
    private Context mContext;
    @BindView(R.id.deleteUser)
    TextView deleteUser;
    @BindView(R.id.about)
    TextView about;
    @BindView(R.id.out)
    TextView out;

    File headFile;

    private ArrayList<String> imageUrlList = new ArrayList<>();


    /**
     * Fetches the weather on an IO thread and draws it on the main thread. The request carries a
     * three-hour max-age directive, and the client keeps a 1 MiB (1024 * 1024 bytes) response
     * cache in the external cache directory, so a repeat launch within that window can be answered
     * from the cache.
     */
    private void initWeather() {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emit) throws Exception {
                File httpCacheDirectory = getApplicationContext().getExternalCacheDir();
                CacheControl cacheControl = new CacheControl.Builder()
                        .maxAge(3, TimeUnit.HOURS)
                        .build();
                OkHttpClient client = new OkHttpClient.Builder()
                        .cache(new Cache(httpCacheDirectory, 1024 * 1024))
                        .build();

                // The province, city and district are read from UserInfo when the observable is
                // subscribed, not when initWeather is called.
                String url = "http://app.example/cropguard/weather?province=" + UserInfo.getProvince(MainActivity.this) + "&city=" + UserInfo.getCity(MainActivity.this) + "&district=" + UserInfo.getDistrict(MainActivity.this);
                Request request = new Request.Builder()
                        .cacheControl(cacheControl)
                        .url(url)
                        .get()
                        .build();
                Call call = client.newCall(request);
                // This is a blocking call, which is allowed here only because
                // subscribeOn(Schedulers.io()) keeps it off the main thread.
                Response response = call.execute();
                if (response.isSuccessful()) {

                    // The whole body is passed on as a string; JSON parsing happens later in
                    // onNext on the main thread.
                    emit.onNext(response.body().string());
                } else {
                    // Closing the failed response releases its connection before the error is
                    // emitted; onError only logs the message.
                    response.close();
                    emit.onError(new Exception("获取天气失败"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        JSONObject result = JSONObject.parseObject(s);
                        // A code of 0 leaves the weather views as they are; any other code is
                        // treated as a response that carries data.
                        if (result.getIntValue("code") == 0) {
                        } else {
                            JSONObject data = result.getJSONObject("data");

                            // Only the first forecast entry is used. For example, text_day "Sunny"
                            // with low 12 and high 25 produces "Sunny,12-25℃" in weatherText.
                            JSONObject days = data.getJSONArray("forecasts").getJSONObject(0);
                            String weatherImg = days.getString("icon");
                            String wind = days.getString("wd_day");
                            String timeString = days.getString("date");
                            String week = days.getString("week");
                            String weatherDay = days.getString("text_day");
                            String windDirection = days.getString("wc_day");
                            int temH = days.getIntValue("high");
                            int temL = days.getIntValue("low");

                            JSONObject now = data.getJSONObject("now");
                            int temNow = now.getInteger("temp");
                            String windNowDirection = now.getString("wind_class");
                            String weatherNowString = now.getString("text");

                            // Glide is given the application context, so this load follows the
                            // application lifecycle rather than this activity's.
                            Glide.with(getApplicationContext()).load(weatherImg).into(weatherImage);
                            time.setText(timeString);
                            weatherText.setText(weatherDay + "," + temL + "-" + temH + "℃");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is only logged, so the weather views keep whatever they showed
                        // before.
                        AppUtil.log(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_mian);
        ButterKnife.bind(this);
        // The VIP refresh runs only for a logged-in user. Its callback calls setVip, so for a
        // logged-out user setVip first runs in onRestart.
        if (UserInfo.isLogin(MainActivity.this)) {
            updateVipEndTime();
        }
        //弹出同意 用户协议和隐私政策的弹窗
        SharedPreferences pre = getSharedPreferences("xieyiShare", MODE_PRIVATE);
        // A missing key reads as false, so the agreement dialog appears on first launch and on
        // every launch until true is stored under this key.
        Boolean xieyi = pre.getBoolean("xieyi", false);
        if (!xieyi) {
            CustomDialog.xieYiDialog(this).show();
        }
        updateAddr();
        initWeather();
        // The toolbar must become the action bar before the drawer toggle is created around it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, toolbar, R.string.open, R.string.close);
        // syncState draws the toggle icon to match the drawer's current state, and the listener
        // keeps the icon in step as the drawer slides.
        drawerToggle.syncState();
        drawerLayout.addDrawerListener(drawerToggle);

        String headImgPath = UserInfo.getHeadImgPath(MainActivity.this);
        if (StringUtils.isNotBlank(headImgPath)) {
            // A path that contains "http" is loaded as it is. Any other non-blank value is treated
            // as relative to the server and gets the service base prepended.
            if (headImgPath.contains("http")) {
                Glide.with(MainActivity.this).load(headImgPath).into(head);
            } else {
                Glide.with(MainActivity.this).load("https://app.example/cropguard" + headImgPath).into(head);
            }
        } else {

            // With no stored path, the bundled logo stands in as the avatar.
            head.setImageResource(R.drawable.logo_njy);
        }
        int versionCode = UserInfo.getRomoteApkVersion();
        String updateMsg = UserInfo.getUpdateMsg(this);

        // The update message starts empty and is replaced only by a non-blank stored message, so
        // the builder never receives null from this code.
        Download.Builder builder = new Download.Builder(this,
                versionCode,
                UserInfo.getApkUrl())
                .setDialogTitle("农价云有新版本了")
                .setUpdateMsg("")
                .setNotificationIcon(R.drawable.logo_njy);
        if (StringUtils.isNotBlank(updateMsg)) {
            builder.setUpdateMsg(updateMsg);
        }
        download = builder.build();
        checkUpdate();
    }


    /**
     * Asks the server for the VIP end time, keyed by the stored phone number, and stores it in
     * milliseconds since the epoch. A "yyyy-MM-dd HH:mm:ss" string is parsed in the device's
     * default time zone.
     */
    public void updateVipEndTime() {
        String url = "https://app.example/cropguard/njy/updateVipEndTime?tel=" + UserInfo.getTel(MainActivity.this);
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The OkHttp callback can run off the UI thread, which is why the view update
                // below is posted with runOnUiThread.
                if (response.isSuccessful()) {
                    final String responseText = response.body().string();
                    if (StringUtils.isNotBlank(responseText)) {

                        JSONObject jsonObject = JSONObject.parseObject(responseText);
                        int code = jsonObject.getIntValue("code");
                        // Only code 1 carries data. A blank body, a failed status or any other
                        // code skips storage, and setVip then shows the end time stored earlier.
                        if (code == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String vipEndTime = data.getString("vipEndTime");
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            if (vipEndTime != null) {
                                try {
                                    // If parsing fails, only the stack trace is printed and the
                                    // stored end time stays unchanged.
                                    long endVipTimes = 0;
                                    Date date = formatter.parse(vipEndTime);
                                    endVipTimes = date.getTime();
                                    UserInfo.setEndVipTime(MainActivity.this, endVipTimes);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // setVip runs after every response, successful or not. onFailure does nothing, so
                // a network error leaves the panel as it was.
                MainActivity.this.runOnUiThread(() -> {
                    MainActivity.this.setVip();
                });
            }
        });
    }

    /**
     * Asks for fine location only when the "allow_location" preference holds no value. A denial
     * stores "false", which skips the request on later launches. A grant calls saveAddr and stores
     * no preference here, so the check repeats on each creation.
     */
    public void updateAddr() {
        String need_permission = AppUtil.getStringPreferencesInfo(this, "allow_location");
        if (!AppUtil.checkNotNull(need_permission)) {
            PermissionManager.build(this)
                    .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .check(new CheckCallback() {
                        @Override
                        public void onAllGranted() {

                            UserInfo.saveAddr(MainActivity.this);

                        }

                        @Override
                        public void onDenied(List<String> deniedWithNextAskList, List<String> deniedWithNoAskList) {

                            AppUtil.saveStringPreferencesInfo(MainActivity.this, "allow_location", "false");
                            Log.i("MainActivity", "deniedWithNextAskList=" + deniedWithNextAskList.toString() + "---deniedWithNoAskList=" + deniedWithNoAskList.toString());
                        }
                    });
        }
    }

    @OnClick({R.id.mrhq, R.id.jgzs, R.id.gxjc, R.id.zdyj, R.id.jgyc, R.id.market, R.id.login, R.id.about, R.id.kaitong,
            R.id.head, R.id.out, R.id.deleteUser})
    public void onClick(final View v) {
        // Each case either opens a screen or handles an account action. IDs not listed in @OnClick
        // never reach this method.
        switch (v.getId()) {
            case R.id.zdyj:
                startActivity(new Intent(mContext, ZDYJActivity.class));
                break;
            case R.id.jgyc:
                startActivity(new Intent(mContext, PriceForecastingActivity.class));
                break;
            case R.id.jgzs:
                startActivity(new Intent(mContext, PriceTrendActivity.class));
                break;
            case R.id.gxjc:
                startActivity(new Intent(this, GxjcActivity.class));
                break;
            case R.id.market:
                startActivity(new Intent(mContext, LJActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.deleteUser:
                // Deletion is offered only to a logged-in user. The confirmation dialog cannot be
                // cancelled, so the user must pick one of its two buttons.
                if (UserInfo.isLogin(getApplicationContext())) {
                    new AlertDialog.Builder(this).setMessage("如果您注销用户将不能使用已注册的用户").setCancelable(false).setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("注销", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The phone number is read directly from the "user_info" preferences
                            // and is null when that key is missing.
                            SharedPreferences prefs = getSharedPreferences("user_info", MODE_PRIVATE);
                            String tel = prefs.getString("tel", null);
                            UserService userService = RetrofitHelper.getRetrofit().create(UserService.class);
                            userService.deleteUser(tel).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseData>() {

                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(ResponseData data) {
                                    try {
                                        // On code 1 the local session is cleared and the name
                                        // field shows a deregistered label. Any other code shows
                                        // the server's message as a toast.
                                        if (data.getCode() == 1) {
                                            UserInfo.outLogin(MainActivity.this);
                                            name.setText("已注销");
                                            vip.setText("");
                                        } else {
                                            Common.showToast(MainActivity.this, data.getMsg());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                    }).create().show();

                } else {
                    Common.showToast(this, "您还没有注册");
                }
                break;
            case R.id.out:
                // Logout switches the two panels directly instead of going through setVip.
                if (UserInfo.isLogin(this)) {
                    UserInfo.outLogin(this);
                    login.setVisibility(View.VISIBLE);
                    loginInfo.setVisibility(View.GONE);
                } else {
                    Common.showToast(MainActivity.this, "您还未登录");
                }
                break;
            case R.id.head:
                if (UserInfo.isLogin(this)) {
                    // The avatar photo path is head.jpg in the external cache directory, created
                    // if it is missing. Request code 9 routes the camera result to
                    // onActivityResult.
                    File file = new File(getExternalCacheDir(), "head.jpg");
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    String photoPath = file.getAbsolutePath();
                    String tip_camera_company = AppUtil.getStringPreferencesInfo(MainActivity.this, "TIP_CAMERA_COMPANY");
                    // The first time, an explanatory dialog is shown. Closing it stores "yes" and
                    // opens the camera, so later taps go straight to the camera.
                    if (!AppUtil.checkNotNull(tip_camera_company)) {
                        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_camera, null);
                        Dialog cameraDialog = CustomDialog.showDialog(this, dialogView, true, 0.8f, 0f);
                        dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cameraDialog.dismiss();
                                AppUtil.saveStringPreferencesInfo(getApplicationContext(), "TIP_CAMERA_COMPANY", "yes");
                                startActivityForResult(new Intent(getApplicationContext(), CameraInfoActivity.class).putExtra("filePath", photoPath), 9);
                            }
                        });
                        cameraDialog.show();
                    } else {
                        startActivityForResult(new Intent(MainActivity.this, CameraInfoActivity.class).putExtra("filePath", photoPath), 9);
                    }
                } else {

                    // A logged-out tap on the avatar opens login without a request code.
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.mrhq:
                startActivity(new Intent(mContext, Mrhq2Activity.class));
                break;
            case R.id.login:
                // onActivityResult has no case for request code 4. The panel is refreshed when
                // this activity restarts, through onRestart calling setVip.
                startActivityForResult(new Intent(this, LoginActivity.class), 4);
                break;
            case R.id.kaitong:
                // A VIP value of 1 matches the renewal label that setVip sets, and opens
                // VipActivity with type 2; every other value opens it with type 1.
                if (UserInfo.getVip(this) == 1) {
                    startActivity(new Intent(this, VipActivity.class).putExtra("type", 2));
                } else {
                    startActivity(new Intent(this, VipActivity.class).putExtra("type", 1));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is kept in loginDialog so that onRestart can dismiss it.
     */
    private void showLoginDialog() {
        if (!UserInfo.isLogin(this)) {
            loginDialog = CustomDialog.createLoginDialog(this);
            loginDialog.show();
        }
    }

    private void checkUpdate() {
        download.startDownload();
    }

    /**
     * For a logged-in user, VIP value 1 shows the remaining time that TimeUtil.calculateTime
     * computes from the stored end milliseconds and relabels the purchase button. Value 2 shows an
     * expired label, and any other value shows a not-VIP label.
     */
    private void setVip() {
        if (UserInfo.isLogin(this)) {
            login.setVisibility(View.GONE);
            loginInfo.setVisibility(View.VISIBLE);
            name.setText(UserInfo.getTel(MainActivity.this));
            int vip = UserInfo.getVip(this);
            if (vip == 1) {
                kaitong.setText("会员续费");
                String time = TimeUtil.calculateTime(new Date(UserInfo.getEndVipTime(this)));
                this.vip.setText(time);
            } else if (vip == 2) {
                this.vip.setText("会员已过期");
            } else {
                this.vip.setText("您还不是VIP用户");
            }
        } else {
            login.setVisibility(View.VISIBLE);
            loginInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtil.log("10086");
        switch (requestCode) {
            // Request code 10086 hands control back to the Download so that it continues with its
            // download method.
            case 10086:
                download.download();
                break;
            case 9:

                // Only the camera activity's own result code is handled; any other result for
                // request 9, such as cancelling, does nothing.
                if (resultCode == AppUtil.CAMERA_RESULT_CODE) {
                    String filename = data.getStringExtra(AppUtil.CAMERA_RESULT_NAME);
                    if (StringUtils.isNotBlank(filename)) {
                        // Glide's memory and disk caches are skipped so that a photo written again
                        // at the same path is not drawn from an earlier cached image.
                        Glide.with(MainActivity.this).load(new File(filename)).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop()).into(head);

                        UserService userService = RetrofitHelper.getRetrofit().create(UserService.class);
                        Map<String, RequestBody> params = new HashMap<>();
                        // The upload is multipart: a text part "id" holding the user id, and a
                        // JPEG file part "head". On success the returned user is saved locally;
                        // failures are ignored.
                        params.put("id", RequestBody.create(MediaType.parse("text/plain"), UserInfo.getId(this) + ""));
                        userService.updateUserHead(params, MultipartBody.Part.createFormData("head", "head.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new File(filename)))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<User>>() {

                            @Override
                            public void onCustomNext(ResponseData<User> data) {
                                UserInfo.saveUser(MainActivity.this, data.getData());
                            }

                            @Override
                            public void onFailed(String em) {
                            }
                        });
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * The avatar is reloaded on every resume so that changes made on other screens appear. Remote
     * URLs skip Glide's caches, so a changed image at the same URL is fetched again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String headImgPath = UserInfo.getHeadImgPath(MainActivity.this);
        if (StringUtils.isNotBlank(headImgPath)) {
            if (headImgPath.contains("http")) {
                Glide.with(MainActivity.this).load(headImgPath).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(head);
            } else {
                Glide.with(MainActivity.this).load("https://app.example/cropguard" + headImgPath).into(head);
            }
        } else {

            head.setImageResource(R.drawable.logo_njy);
        }
    }

    /**
     * Login and VIP state can change on other screens, so the panel is redrawn whenever this
     * activity restarts.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setVip();
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    /**
     * Finishes and removes every task of this app, which closes all of its activities, not only
     * this one.
     */
    private void exit() {
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context
                .ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (ActivityManager.AppTask appTask : tasks) {
            appTask.finishAndRemoveTask();
        }
    }


    /**
     * The flag is static, so it is shared by all instances of this activity and outlives a
     * recreation of it within the same process.
     */
    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); //调用双击退出函数
        }
        return false;
    }

    /**
     * The first press sets the flag and schedules a Timer to clear it after 2000 ms, and a second
     * press within that window calls exit. For example, presses at 0 ms and 1500 ms exit, while
     * presses at 0 ms and 2500 ms only start a new window.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer's own thread, not the UI thread.
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            exit();
        }
    }


}
