/*
 * Robolectric tests that drive the splash, the home screen and its drawer, the weather card, the
 * avatar, the update dialog and back-to-exit against the server that RetrofitHelper reaches. Each
 * test builds activities, taps views and then reads the intents, toasts, dialogs and preferences
 * that follow. Helpers register users and set VIP times through the same Retrofit services the app
 * calls, then save the user with UserInfo, so a screen built afterwards starts in a chosen account
 * state. Taps go through click or press, which idle the main looper after each tap. setUp and idle
 * clear FileProvider's root cache before and after each test.
 */
package com.veltenia.nj.njy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltenia.nj.njy.activity.AboutActivity;
import com.veltenia.nj.njy.activity.GxjcActivity;
import com.veltenia.nj.njy.activity.LJActivity;
import com.veltenia.nj.njy.activity.LoginActivity;
import com.veltenia.nj.njy.activity.MainActivity;
import com.veltenia.nj.njy.activity.Mrhq2Activity;
import com.veltenia.nj.njy.activity.PriceForecastingActivity;
import com.veltenia.nj.njy.activity.PriceTrendActivity;
import com.veltenia.nj.njy.activity.VipActivity;
import com.veltenia.nj.njy.activity.WelcomeActivity;
import com.veltenia.nj.njy.activity.ZDYJActivity;
import com.veltenia.nj.njy.inter.ApiService;
import com.veltenia.nj.njy.inter.UserService;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.model.User;
import com.veltenia.nj.njy.model.VersionConfig;
import com.veltenia.nj.njy.util.LocationUtil;
import com.veltenia.nj.njy.util.RetrofitHelper;
import com.veltenia.nj.njy.util.UserInfo;
import com.veltenia.utillibrary.UpdateApkUtil.Download;
import com.veltenia.utillibrary.Utils.AppUtil;
import com.veltenia.utillibrary.camera.CameraInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The splash, the home screen with its drawer, weather, avatar and update, and the exit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each account that login registers gets this password; the delete test logs in with it
     * afterwards to show the server no longer knows the account.
     */
    private static final String PASSWORD = "start123";
    /**
     * Read once per test instance, and JUnit builds a new instance for each test, so this is the
     * application Robolectric made for the running test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Camera and fine location start granted; the location test denies location again itself
        // before the home screen asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // Cleared here too, so the first FileProvider use in this test resolves its roots against
        // this test's application.
        forgetFileProviderRoots();
    }

    /** Runs what clicks left on the main looper (ButterKnife enables clicks again from there). */
    @After
    public void idle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        forgetFileProviderRoots();
    }

    /** FileProvider keeps its roots in a static cache, but each Robolectric test has its own cache dir. */
    private static void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field reached by reflection; if FileProvider has no field of
        // that name, getDeclaredField throws NoSuchFieldException and setUp fails for every test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Registers tel on the stand-in and keeps the user as the app does after registering or logging in. */
    private User login(String tel, String province, String city) {
        ApiService api = RetrofitHelper.getRetrofit().create(ApiService.class);
        // The server hands back the SMS code in getData; String.valueOf gives it as text whatever
        // type getData has.
        String yzm = String.valueOf(api.getYzm(tel).blockingFirst().getData());
        // Province and city are stored with the account, so screens built later (weather, drawer)
        // see that place.
        ResponseData<User> r = api.register(tel, PASSWORD, yzm, province, city, "").blockingFirst();
        // Code 1 means success; the server's message is the assertion text, so a refused
        // registration fails with the server's reason.
        assertEquals(r.getMsg(), 1, r.getCode());
        // Saving the returned user is what makes UserInfo report a login to the screens built
        // afterwards.
        UserInfo.saveUser(app, r.getData());
        return r.getData();
    }

    /** Sets the user's VIP end on the server, through the call PayService makes after a payment. */
    private static void vipOnServer(String tel, Date end) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        HashMap<String, String> p = new HashMap<>();
        p.put("tel", tel);
        // The start is 30 days before the end: one day is 86400000 ms, and 86400000L * 30 =
        // 2592000000 is past int range, so the long literal is needed.
        p.put("vipStartTime", f.format(new Date(end.getTime() - 86400000L * 30)));
        p.put("vipEndTime", f.format(end));
        // The vip flag and level are fixed; only the end time differs between the drawer's cases.
        p.put("vip", "1");
        p.put("vipLevel", "2");
        assertEquals(1, RetrofitHelper.getRetrofit().create(UserService.class).applyApp(p).blockingFirst().getCode());
    }

    private static byte[] fetch(String url) throws Exception {
        // A plain OkHttpClient, separate from the app's Retrofit setup, reads the server's bytes
        // for comparison with what the app wrote.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /** Opens the home screen and agrees to the agreement dialog when it shows. */
    private MainActivity main() {
        // setup() runs create, start, post-create, resume and visible, so the agreement dialog may
        // already be showing when it returns.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All shown dialogs are checked, not just the latest; isShowing skips those from earlier
        // main() calls in the same test that are already dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.agree) != null) {
                d.findViewById(R.id.agree).performClick();
            }
        }
        return a;
    }

    /** Taps a view of the screen; ButterKnife takes the next tap only after the main looper has run. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent, so two calls in a row read two different starts; null when
     * nothing more was started.
     */
    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static void press(AlertDialog d, int button) {
        // As with click, the looper is idled after the button so the dialog's handler work and
        // dismissal are done before the test checks.
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestAlert() {
        // Throws ClassCastException if the latest dialog is some other Dialog type rather than an
        // androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void splashSavesConfigShowsImageAndOpensHomeAfterFourSeconds() {
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // getApkUrl turns non-null once the splash has stored the version config it fetched.
        Wait.until("the config saved", () -> UserInfo.getApkUrl() != null);
        // Time of the save, used below to show that the agreement waits about four seconds after
        // it.
        long saved = System.currentTimeMillis();
        assertEquals("http://njy.pricecloud.example/njy.apk", UserInfo.getApkUrl());
        ImageView image = w.findViewById(R.id.imageView);
        // The image counts as loaded once its drawable is no longer the logo_njy resource.
        Wait.until("the welcome image", () -> image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.logo_njy);
        // First start: the agreement dialog, and home only once it is agreed to; that is remembered,
        // so the next start just goes home.
        Wait.until("the agreement", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // More than 3500 ms since the save: the four-second delay, less 500 ms slack for when the
        // save was first observed.
        assertTrue(System.currentTimeMillis() - saved > 3500);
        // Nothing started yet: home waits for the agreement.
        assertNull(started(w));
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.agree).performClick();
        // Idle so the work queued by the tap, closing the dialog and starting home, runs before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(agreement.isShowing());
        assertEquals(MainActivity.class.getName(), started(w));
        assertTrue(w.isFinishing());

        // A second splash in the same test keeps the remembered agreement, so it goes home with no
        // dialog.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent in place, so started() below still reads it.
        Wait.until("the home screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void splashLeftWhileLoadingGoesHomeOnReturnAndClosedOpensNothing() {
        // Marks the agreement as accepted (xieyi in xieyiShare), so this test sees no agreement
        // dialog.
        app.getSharedPreferences("xieyiShare", 0).edit().putBoolean("xieyi", true).commit();
        // Left before the config has come (nothing idles the main looper in between), then back.
        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class).create().start().stop();
        // restart and resume bring the splash back; it must still open home even though it stopped
        // before the config reply was handled.
        left.restart().resume();
        Wait.until("the home screen", () -> shadowOf(left.get()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(left.get()));

        // Closed during the 4 s wait: it opens nothing.
        app.getSharedPreferences("app_info", 0).edit().clear().commit();
        // app_info was cleared just above, so getApkUrl is null again and the wait below sees this
        // splash's own save.
        ActivityController<WelcomeActivity> closed = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Wait.until("the config saved", () -> UserInfo.getApkUrl() != null);
        long loaded = System.currentTimeMillis();
        // Destroyed inside the four seconds; waiting until 4500 ms after the load then shows no
        // delayed start survived the destroy.
        closed.pause().stop().destroy();
        Wait.until("the wait over", () -> System.currentTimeMillis() - loaded > 4500);
        assertNull(started(closed.get()));
    }

    @Test
    public void splashWithoutNetworkAsksForItAndCancelCloses() {
        // No active network: the splash shows the 请打开网络连接 dialog instead of loading.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog d = latestAlert();
        assertEquals("请打开网络连接", ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button closes the splash, and getApkUrl staying null shows no config was
        // saved.
        press(d, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(w.isFinishing());
        assertNull(UserInfo.getApkUrl());
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        MainActivity a = main();
        // Clears what the home screen started while opening, so each started() below reads only
        // the tile's start.
        shadowOf(a).clearNextStartedActivities();
        int[] tiles = {R.id.mrhq, R.id.jgzs, R.id.gxjc, R.id.zdyj, R.id.jgyc, R.id.market, R.id.about};
        Class<?>[] screens = {Mrhq2Activity.class, PriceTrendActivity.class, GxjcActivity.class, ZDYJActivity.class,
                PriceForecastingActivity.class, LJActivity.class, AboutActivity.class};
        // tiles and screens are parallel arrays: tile i must open screens[i], for all seven.
        for (int i = 0; i < tiles.length; i++) {
            click(a, tiles[i]);
            assertEquals(screens[i].getName(), started(a));
        }
    }

    @Test
    public void drawerForGuestOffersLogin() {
        MainActivity a = main();
        assertEquals(View.VISIBLE, a.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.loginInfo).getVisibility());
        click(a, R.id.login);
        // Login is started for a result, not by a plain start, so only
        // getNextStartedActivityForResult finds it.
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(4, login.requestCode);
        // As a guest, log-out and delete only show toasts.
        click(a, R.id.out);
        assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
        click(a, R.id.deleteUser);
        assertEquals("您还没有注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerShowsVipStateRefreshedFromServer() {
        // Three parallel cases: no VIP, VIP ending ten days and one hour from now, VIP ended a day
        // ago; states and types hold the drawer text and the type extra expected for each.
        String[] tels = {"13577010001", "13577010002", "13577010003"};
        // 86400000L * 10 + 3600000L is ten days plus an hour, so the time left stays above ten
        // whole days while the test runs and the drawer shows 10天, not 9天.
        Date[] ends = {null, new Date(System.currentTimeMillis() + 86400000L * 10 + 3600000L), new Date(System.currentTimeMillis() - 86400000L)};
        String[] states = {"您还不是VIP用户", "10天", "会员已过期"};
        int[] types = {1, 2, 1};
        for (int i = 0; i < tels.length; i++) {
            // Kept at registration, before any VIP: only the refresh on start brings the server's end time.
            login(tels[i], "江苏省", "南京市");
            // A null end leaves the user registered with no VIP on the server.
            if (ends[i] != null) {
                vipOnServer(tels[i], ends[i]);
            }
            MainActivity a = main();
            String state = states[i];
            // Copied into an effectively final local so the lambda can use it.
            Wait.until("the VIP state " + state, () -> state.equals(text(a, R.id.vip)));
            assertEquals(tels[i], text(a, R.id.name));
            assertEquals(View.GONE, a.findViewById(R.id.login).getVisibility());
            // Only the active VIP (i == 1) sees 会员续费; never-VIP and expired both see 开通会员.
            assertEquals(i == 1 ? "会员续费" : "开通会员", text(a, R.id.kaitong));
            click(a, R.id.kaitong);
            Intent vip = shadowOf(a).getNextStartedActivity();
            assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
            // The type extra is 2 for the active VIP and 1 for the other two; 0 is getIntExtra's
            // default, so a missing extra fails here.
            assertEquals(types[i], vip.getIntExtra("type", 0));
        }
    }

    @Test
    public void drawerLogsOutAndDeletesAccountAfterConfirm() throws Exception {
        login("13577010011", "江苏省", "南京市");
        MainActivity a = main();
        Wait.until("the phone", () -> "13577010011".equals(text(a, R.id.name)));
        click(a, R.id.out);
        // Log-out takes effect at once, with no dialog: the stored login is gone and the guest
        // views come back.
        assertFalse(UserInfo.isLogin(app));
        assertEquals(View.VISIBLE, a.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.loginInfo).getVisibility());

        login("13577010012", "江苏省", "南京市");
        MainActivity b = main();
        Wait.until("the phone", () -> "13577010012".equals(text(b, R.id.name)));
        click(b, R.id.deleteUser);
        // The first delete is cancelled with the negative button, and the login must still be
        // there.
        press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(UserInfo.isLogin(app));
        click(b, R.id.deleteUser);
        AlertDialog confirm = latestAlert();
        assertEquals("如果您注销用户将不能使用已注册的用户", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        // The drawer name turns to 已注销 once the server has answered the delete.
        Wait.until("the account deleted", () -> "已注销".equals(text(b, R.id.name)));
        assertFalse(UserInfo.isLogin(app));
        // Logging in again with the registration password must fail, showing the server removed
        // the account and not just the local login.
        ResponseData<User> again = RetrofitHelper.getRetrofit().create(UserService.class).login("13577010012", PASSWORD).blockingFirst();
        assertNotEquals(1, again.getCode());
    }

    /** Opens the home screen and gives the user's answer to the location question it asks. */
    private MainActivity answerLocation(int answer) {
        MainActivity a = main();
        // The home screen's last permission request; its first permission must be fine location.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // The grant is set on the app before the callback, so a permission check made while
            // handling the answer agrees with it.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Robolectric records the request without answering it, so the answer is delivered by
        // calling the callback directly.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
        return a;
    }

    @Test
    public void firstStartSavesTheAllowedPlaceForTheWeatherAndAfterDenialAsksNoMore() throws Exception {
        // Resets the LocationUtil singleton so getInstance below builds a new one with this test's
        // application and Geocoder.
        Field instance = LocationUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LocationManager manager = app.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.66);
        here.setLongitude(104.07);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS enabled and this last known fix, the place lookup has a location to geocode.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("四川省");
        address.setLocality("成都市");
        address.setSubLocality("锦江区");
        Field geocoder = LocationUtil.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        // The Geocoder held by LocationUtil answers with this one address, so the saved place is
        // 四川省 成都市 whatever the coordinates.
        shadowOf((Geocoder) geocoder.get(LocationUtil.getInstance(app))).setFromLocation(Collections.singletonList(address));

        // Location starts denied so the home screen asks for it; answerLocation grants it with the
        // answer.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answerLocation(PackageManager.PERMISSION_GRANTED);
        Wait.until("the place saved", () -> "成都市".equals(UserInfo.getCity(app)));
        assertEquals("四川省", UserInfo.getProvince(app));
        // A new home screen shows the weather of the saved city.
        assertWeatherOf("成都市", main());

        // The user takes the permission back; denying it is remembered, and the next start does not ask.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answerLocation(PackageManager.PERMISSION_DENIED);
        // The denial is kept as the string "false" under allow_location.
        assertEquals("false", AppUtil.getStringPreferencesInfo(app, "allow_location"));
        // A further home screen makes no permission request at all.
        assertNull(shadowOf(main()).getLastRequestedPermission());
    }

    /** The weather card shows today's weather of the city from the stand-in's records. */
    private static void assertWeatherOf(String city, MainActivity a) throws Exception {
        Wait.until("the weather", () -> text(a, R.id.time).length() > 0);
        // The date is shown in LocalDate.toString form, yyyy-MM-dd.
        assertEquals(LocalDate.now().toString(), text(a, R.id.time));
        List<String> days = new ArrayList<>();
        // Expected values are read from the server's own weather data file, so the test follows
        // whatever days it holds.
        JsonObject data = JsonParser.parseReader(new FileReader("stubs/server/data/start_weather.json")).getAsJsonObject();
        for (JsonElement p : data.getAsJsonArray("places")) {
            if (p.getAsJsonObject().get("city").getAsString().equals(city)) {
                for (JsonElement d : p.getAsJsonObject().getAsJsonArray("days")) {
                    JsonObject day = d.getAsJsonObject();
                    // Each day becomes text_day, then a comma, low, a dash, high and ℃; for
                    // example text_day 晴, low 3 and high 12 give 晴,3-12℃, with low and high
                    // written as their JSON text.
                    days.add(day.get("text_day").getAsString() + "," + day.get("low") + "-" + day.get("high") + "℃");
                }
            }
        }
        // The shown text may match any one of the city's days; on failure the message is the shown
        // text.
        assertTrue(text(a, R.id.weatherText), days.contains(text(a, R.id.weatherText)));
    }

    @Test
    public void avatarIsTakenUploadedAndSavedOrGuestGoesToLogin() throws Exception {
        User u = login("13577010031", "江苏省", "南京市");
        MainActivity a = main();
        click(a, R.id.head);
        // Tapping the dialog's close view is what leads on to CameraInfoActivity here.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        ShadowActivity.IntentForResult forCamera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CameraInfoActivity.class.getName(), forCamera.intent.getComponent().getClassName());
        // Built from the intent the home screen sent, so the camera screen gets the same filePath
        // extra.
        CameraInfoActivity camera = Robolectric.buildActivity(CameraInfoActivity.class, forCamera.intent).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera app writes the picture to the file it was given.
        byte[] picture = Files.readAllBytes(new File("stubs/server/data/start/icon_qing.png").toPath());
        // The camera app is not run, so the test writes a picture to filePath itself before
        // delivering RESULT_OK.
        Files.write(new File(forCamera.intent.getStringExtra("filePath")).toPath(), picture);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        assertEquals(AppUtil.CAMERA_RESULT_CODE, shadowOf(camera).getResultCode());
        // The camera screen's result code and intent are handed back to the home screen as the
        // system would on return.
        shadowOf(a).receiveResult(forCamera.intent, AppUtil.CAMERA_RESULT_CODE, shadowOf(camera).getResultIntent());
        // The saved head path is named after the user id; an id of 7 would give
        // /upload/head_7.jpg.
        String head = "/upload/head_" + u.getId() + ".jpg";
        Wait.until("the new head saved", () -> head.equals(UserInfo.getHeadImgPath(app)));
        ImageView shown = a.findViewById(R.id.head);
        Wait.until("the new head shown", () -> shown.getDrawable() != null
                && shadowOf(shown.getDrawable()).getCreatedFromResId() != R.drawable.logo_njy);
        // The file on the server must match the written picture byte for byte, so the upload sent
        // it unchanged.
        assertArrayEquals(picture, fetch("https://app.example/cropguard" + head));

        click(a, R.id.out);
        click(a, R.id.head);
        // After log-out, tapping the head opens login instead of the head dialog.
        assertEquals(LoginActivity.class.getName(), started(a));
    }

    @Test
    public void updateDialogDownloadsAndOpensInstallerOrWaits() throws Exception {
        VersionConfig config = RetrofitHelper.getRetrofit().create(ApiService.class).getVersion().blockingFirst().getData();
        // One above the installed version code, so the home screen sees a newer version and offers
        // the update.
        config.setApkVersion(AppUtil.getVersionCode(app) + 1);
        UserInfo.saveVersionConfig(config);
        main();
        AlertDialog later = latestAlert();
        assertEquals("农价云有新版本了", ((TextView) later.findViewById(android.R.id.message)).getText().toString());
        WebView tip = later.findViewById(com.veltenia.utillibrary.R.id.tip);
        assertEquals(config.getUpdateMsg(), shadowOf(tip).getLastLoadData().data);
        // The negative button just dismisses the dialog.
        press(later, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(later.isShowing());

        // A second home screen shows the same dialog again after the refusal.
        MainActivity a = main();
        shadowOf(a).clearNextStartedActivities();
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        // Without leave to install apps, 更新 first opens that setting; back from it, the download runs.
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        // Without leave to install, the first step is this settings screen, started for a result.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        shadowOf(a).clearNextStartedActivities();
        // Leave is granted only now, so the return from settings is what lets the download run.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Wait.until("the installer", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download lands in the external cache dir, named after the app with .apk.
        File apk = new File(a.getExternalCacheDir(), AppUtil.getAppName(a) + ".apk");
        // Compared byte for byte with what the download URL serves.
        assertArrayEquals(fetch(config.getApkDownloadUrl()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void updateTakesARelativeAddressFromTheBaseItIsGiven() throws Exception {
        MainActivity a = main();
        shadowOf(a).clearNextStartedActivities();
        // A relative name plus setBaseUrl; the download must join them into base + welcome.png,
        // and any file serves since only its bytes are compared.
        new Download.Builder(a, AppUtil.getVersionCode(a) + 1, "welcome.png").setBaseUrl("https://app.example/cropguard/njy/").build().start();
        Wait.until("the installer", () -> shadowOf(a).peekNextStartedActivity() != null);
        File apk = new File(a.getExternalCacheDir(), AppUtil.getAppName(a) + ".apk");
        assertArrayEquals(fetch("https://app.example/cropguard/njy/welcome.png"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void backTwiceExits() {
        MainActivity a = main();
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        // One app task is installed so the exit can be seen as that task being finished and
        // removed.
        shadowOf(app.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first back only toasts; the task is still there.
        assertFalse(shadowOf(task).isFinishedAndRemoved());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second back, with no pause in between, finishes and removes the task.
        assertTrue(shadowOf(task).isFinishedAndRemoved());
    }
}
