/*
 * Drives the account, membership and info screens end to end under Robolectric against the server
 * the app's Retrofit helper points to. Users are registered with random phone numbers through the
 * Retrofit services, screens are built and clicked, and outcomes are checked through toasts,
 * started intents, dialogs and the saved UserInfo. Helpers either act on views or call the
 * services directly and block on the reply; results that come later are awaited with Wait.until,
 * while warnings shown at once read the latest toast directly. Payment is played by feeding a
 * PayResp to the pay entry activity and running the service it starts.
 */
package com.veltenia.nj.njy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.veltenia.nj.njy.activity.AboutActivity;
import com.veltenia.nj.njy.activity.FindPassWordActivity;
import com.veltenia.nj.njy.activity.LoginActivity;
import com.veltenia.nj.njy.activity.MainActivity;
import com.veltenia.nj.njy.activity.RegisterActivity;
import com.veltenia.nj.njy.activity.VipActivity;
import com.veltenia.nj.njy.activity.VipDetailActivity;
import com.veltenia.nj.njy.activity.XieYiActivity;
import com.veltenia.nj.njy.activity.YaoQingActivity;
import com.veltenia.nj.njy.inter.ApiService;
import com.veltenia.nj.njy.inter.UserService;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.model.User;
import com.veltenia.nj.njy.service.PayService;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.OkHttpUtil;
import com.veltenia.nj.njy.util.RetrofitHelper;
import com.veltenia.nj.njy.util.UserInfo;
import com.veltenia.nj.njy.wxapi.WXPayEntryActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.CompletableFuture;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Unseeded, so each run draws new phone numbers and user ids.
     */
    private static final Random RND = new Random();
    /**
     * Formats millisecond times in the server's yyyy-MM-dd HH:mm:ss form so they can be compared
     * with vipEndTime strings.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Clicks the button and checks the warning it shows at once (no request). */
    private static void warns(Activity a, int button, String text) {
        click(a, button);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void toast(String text) {
        // The whole text must match, so the awaited toast has to be exactly this string.
        Wait.until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void savedAndClosed(Activity a, String tel) {
        assertTrue(UserInfo.isLogin(app()));
        assertEquals(tel, UserInfo.getTel(app()));
        assertTrue(a.isFinishing());
    }

    private static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity takes the launch off the queue, so successive calls check
        // launches in order; with none left next is null and the check throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String newTel() {
        // Always 11 digits: 139 plus a number from 10,000,000 to 99,999,999, e.g. nextInt giving
        // 2345678 makes 13912345678.
        return "139" + (10000000 + RND.nextInt(90000000));
    }

    /** The code the SMS would carry: the yzm reply's data. */
    private static String yzm(String tel) {
        // blockingFirst makes the call synchronous; the reply's data is turned into a string so it
        // can be typed into a field.
        return String.valueOf(RetrofitHelper.getRetrofit().create(ApiService.class).getYzm(tel).blockingFirst().getData());
    }

    private static String newUser(String password) {
        String tel = newTel();
        ResponseData<User> r = RetrofitHelper.getRetrofit().create(UserService.class)
                .register(tel, password, yzm(tel), "", "江苏省", "南京市").blockingFirst();
        // Code 1 means the registration succeeded; otherwise the server's message becomes the
        // failure text.
        assertEquals(r.getMsg(), 1, r.getCode());
        return tel;
    }

    /** Saves the user the login service returns, as LoginActivity does. */
    private static void logIn(String tel, String password) {
        // Skips LoginActivity, so a test that needs a logged-in user starts from saved state only.
        UserInfo.saveUser(app(), RetrofitHelper.getRetrofit().create(UserService.class).login(tel, password).blockingFirst().getData());
    }

    private static String get(String url) throws Exception {
        // OkHttpUtil calls back on OkHttp's own threads; the future turns that into a blocking
        // result, and a failure comes out of get as an ExecutionException.
        CompletableFuture<String> body = new CompletableFuture<>();
        OkHttpUtil.enqueue(new Request.Builder().url(url).build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                body.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it.
                body.complete(response.body().string());
            }
        });
        return body.get();
    }

    private static LoginActivity loginScreen(String tel, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.text_phone, tel);
        type(login, R.id.text_password, password);
        // Checks the agreement box, without which login refuses to start.
        click(login, R.id.radio);
        return login;
    }

    @Test
    public void registerNewPhoneRefusesWrongCodeThenSavesUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Opening registration finishes the login screen, and the register screen is built from
        // the very intent that was launched.
        click(login, R.id.register_btn);
        assertTrue(login.isFinishing());
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, started(login, RegisterActivity.class)).setup().get();
        String tel = newTel();
        type(reg, R.id.text_phone, tel);
        click(reg, R.id.get_yzm);
        toast("验证码已发送");
        type(reg, R.id.text_password, "pw2468");
        // 000000 serves as a wrong code and must be refused without logging in; the code fetched
        // by yzm then succeeds.
        type(reg, R.id.text_yzm, "000000");
        click(reg, R.id.register_btn);
        toast("验证码错误");
        assertFalse(UserInfo.isLogin(app()));

        type(reg, R.id.text_yzm, yzm(tel));
        click(reg, R.id.register_btn);
        toast("注册成功");
        savedAndClosed(reg, tel);
    }

    @Test
    public void registerWarnsOnEmptyInputsAndRefusesRegisteredPhone() {
        // The phone is registered first, so the final step gets the already-registered reply.
        String tel = newUser("pw1");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        warns(reg, R.id.get_yzm, "请输入手机号");
        type(reg, R.id.text_phone, tel);
        warns(reg, R.id.register_btn, "请输入密码");
        type(reg, R.id.text_password, "pw2");
        warns(reg, R.id.register_btn, "请输入验证码");
        // No dialog was shown, so every empty-field check stopped before anything else the buttons
        // do.
        assertNull(ShadowDialog.getLatestDialog());

        type(reg, R.id.text_yzm, yzm(tel));
        click(reg, R.id.register_btn);
        toast("该手机号已注册");
        assertFalse(UserInfo.isLogin(app()));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void loginSavesUser() {
        String tel = newUser("pw1357");
        LoginActivity login = loginScreen(tel, "pw1357");
        click(login, R.id.login_button);
        toast("登录成功");
        savedAndClosed(login, tel);
    }

    @Test
    public void loginWarnsInOrderWithoutRequestAndRefusesWrongPassword() {
        String tel = newUser("pw1357");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        warns(login, R.id.login_button, "请勾选同意按钮!");
        // Two clicks leave the box unchecked again, so the agreement warning must come back even
        // with both fields filled.
        click(login, R.id.radio);
        click(login, R.id.radio);
        type(login, R.id.text_phone, tel);
        type(login, R.id.text_password, "pw1357");
        warns(login, R.id.login_button, "请勾选同意按钮!");
        click(login, R.id.radio);
        // A phone of spaces only counts as empty.
        type(login, R.id.text_phone, "  ");
        warns(login, R.id.login_button, "请输入手机号");
        type(login, R.id.text_phone, tel);
        type(login, R.id.text_password, "");
        warns(login, R.id.login_button, "请输入密码");
        assertNull(ShadowDialog.getLatestDialog());

        type(login, R.id.text_password, "wrong");
        click(login, R.id.login_button);
        toast("手机号或密码错误");
        // A dialog was shown for the request and is closed again after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserInfo.isLogin(app()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetPasswordThenLogInWithNewOne() {
        String tel = newUser("old111");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        click(login, R.id.findPassWord);
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class, started(login, FindPassWordActivity.class)).setup().get();
        // Login is paused and stopped while the reset screen is on top, then restarted to check
        // what it shows on return.
        controller.pause().stop();
        type(find, R.id.text_phone, tel);
        type(find, R.id.text_yzm, yzm(tel));
        type(find, R.id.text_password, "new222");
        click(find, R.id.confirm);
        toast("密码修改成功");
        assertTrue(find.isFinishing());

        controller.restart().resume();
        // On return the login screen shows the phone number whose password was reset.
        assertEquals(tel, ((TextView) login.findViewById(R.id.text_phone)).getText().toString());
        type(login, R.id.text_password, "new222");
        click(login, R.id.radio);
        click(login, R.id.login_button);
        toast("登录成功");
        assertEquals(tel, UserInfo.getTel(app()));
    }

    @Test
    public void resetRefusesWrongCodeAndUnknownPhone() {
        String tel = newUser("old111");
        yzm(tel);
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
        type(find, R.id.text_phone, tel);
        type(find, R.id.text_yzm, "000000");
        // With phone and code filled but no new password, the password warning still comes at
        // once.
        warns(find, R.id.confirm, "请输入新密码");
        type(find, R.id.text_password, "new222");
        click(find, R.id.confirm);
        toast("验证码错误");
        // The wrong code stays in place while the phone changes to an unregistered one, and the
        // unregistered reply is expected.
        type(find, R.id.text_phone, newTel());
        click(find, R.id.confirm);
        toast("该手机号未注册");
        assertFalse(find.isFinishing());
        assertFalse(UserInfo.isLogin(app()));

        // Neither failed reset may change the old password, so login with it must still work.
        LoginActivity login = loginScreen(tel, "old111");
        click(login, R.id.login_button);
        toast("登录成功");
    }

    @Test
    public void agreementDialogDetailOpensPageAndAgreeSavesFlag() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The agreement dialog shows on the first MainActivity setup, while no agreement flag is
        // saved yet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.detail).performClick();
        assertEquals("https://service.example/cropguard/xieyi_njy.html", started(main, XieYiActivity.class).getStringExtra("url"));

        dialog.findViewById(R.id.unAgree).performClick();
        // Refusing opens a second dialog with the explanation, while the agreement dialog stays
        // open.
        assertEquals("如果您不同意本协议将无法使用农价云软件", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.agree).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing stores xieyi=true in the xieyiShare preferences.
        assertTrue(app().getSharedPreferences("xieyiShare", 0).getBoolean("xieyi", false));
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Once the flag is saved, a second MainActivity shows no further dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void vipPlanPayGuestGoesToLoginLoggedInSeesUnpaid() {
        // type 1 opens the membership screen with its notice toast at once.
        VipActivity guest = Robolectric.buildActivity(VipActivity.class, new Intent(app(), VipActivity.class).putExtra("type", 1)).setup().get();
        assertEquals("查看其他品种需开通会员", ShadowToast.getTextOfLatestToast());
        // A guest choosing a plan is sent to login.
        click(guest, R.id.one_vip);
        started(guest, LoginActivity.class);

        String tel = newUser("pw9");
        logIn(tel, "pw9");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, new Intent(app(), VipActivity.class).putExtra("type", 1)).setup().get();
        assertEquals(tel, ((TextView) vip.findViewById(R.id.loginState)).getText().toString());
        click(vip, R.id.three_vip);
        VipDetailActivity detail = Robolectric.buildActivity(VipDetailActivity.class, started(vip, VipDetailActivity.class)).setup().get();
        // Plan three_vip leads to the detail screen showing its price and one-year title.
        assertEquals("￥120", ((TextView) detail.findViewById(R.id.price)).getText().toString());
        assertEquals("农价云会员(1年)", ((TextView) detail.findViewById(R.id.time)).getText().toString());
        click(detail, R.id.pay);
        // The pay request ends in the failure toast, and the VIP level stays 0.
        toast("请求微信服务器失败");
        assertEquals(0, UserInfo.getVip(app()));
    }

    /** Opens the plan of this level, then plays WeChat's reply (test only) and runs the service it starts. */
    private static void playWeChat(int level, int errCode) {
        // The detail screen for the level is set up before the reply is played.
        Robolectric.buildActivity(VipDetailActivity.class, new Intent(app(), VipDetailActivity.class).putExtra("level", level)).setup();
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        wx.onResp(resp);
        assertTrue(wx.isFinishing());
        // A successful reply must start PayService, which the test then runs by hand; any other
        // errCode must start nothing.
        Intent service = shadowOf(wx).getNextStartedService();
        if (errCode == 0) {
            assertEquals(PayService.class.getName(), service.getComponent().getClassName());
            Robolectric.buildService(PayService.class, service).create().startCommand(0, 1);
        } else {
            assertNull(service);
        }
    }

    private String serverVipEnd(String tel) throws Exception {
        // Reads data.vipEndTime from the server's JSON reply; the failed-payment test expects null
        // when the user has none.
        return com.alibaba.fastjson.JSONObject.parseObject(get("https://app.example/cropguard/njy/updateVipEndTime?tel=" + tel))
                .getJSONObject("data").getString("vipEndTime");
    }

    @Test
    public void playedWeChatSuccessStoresNewVipEndOnServerAndApp() throws Exception {
        String tel = newUser("pw8");
        logIn(tel, "pw8");
        long before = System.currentTimeMillis();
        playWeChat(1, 0);
        // 0 means nothing saved yet; the end time is saved after PayService's work completes.
        Wait.until("the saved vipEndTime", () -> UserInfo.getEndVipTime(app()) != 0);
        long end = UserInfo.getEndVipTime(app());
        // Level 1 adds one day: the end must lie within a minute of the start time plus 86,400,000
        // ms.
        assertTrue(Math.abs(end - before - 24 * 3600 * 1000L) < 60000);
        // The server's string must equal the app's end time formatted to the second.
        assertEquals(sdf.format(new Date(end)), serverVipEnd(tel));
        assertEquals(1, UserInfo.getVip(app()));
    }

    @Test
    public void payingAgainExtendsActiveVipAndFailedPaymentsChangeNothing() throws Exception {
        String tel = newUser("pw7");
        logIn(tel, "pw7");
        // errCode -1 and -2 each give their own toast and change neither the server nor the app.
        playWeChat(1, -1);
        assertEquals("交易错误", ShadowToast.getTextOfLatestToast());
        playWeChat(1, -2);
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        assertNull(serverVipEnd(tel));
        assertEquals(0, UserInfo.getVip(app()));

        playWeChat(1, 0);
        Wait.until("the first vipEndTime", () -> UserInfo.getEndVipTime(app()) != 0);
        long first = UserInfo.getEndVipTime(app());
        playWeChat(2, 0);
        // Level 2 must add one calendar month to the previous end, not to the current time.
        Wait.until("the extended vipEndTime", () -> UserInfo.getEndVipTime(app()) != first);
        // Calendar.add keeps month lengths right, e.g. the last day of a 31-day month moves to the
        // last day of a shorter next month.
        Calendar expected = Calendar.getInstance();
        expected.setTimeInMillis(first);
        expected.add(Calendar.MONTH, 1);
        assertEquals(sdf.format(expected.getTime()), sdf.format(new Date(UserInfo.getEndVipTime(app()))));
        assertEquals(sdf.format(expected.getTime()), serverVipEnd(tel));
    }

    @Test
    public void inviteSharesPhoneAndSendsGuestToLogin() {
        YaoQingActivity guest = Robolectric.buildActivity(YaoQingActivity.class).setup().get();
        click(guest, R.id.kaitong);
        // A guest tapping the invite button is sent to login.
        started(guest, LoginActivity.class);

        String tel = newUser("pw6");
        logIn(tel, "pw6");
        YaoQingActivity invite = Robolectric.buildActivity(YaoQingActivity.class).setup().get();
        click(invite, R.id.kaitong);
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text carries the logged-in user's phone as the invite code.
        assertEquals("我在使用农价云，我的邀请码是:" + tel + ",应用下载地址:http://njy.pricecloud.example/njy.apk", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutPrivacyLinkOpensItsPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.yinshi);
        Intent page = started(about, XieYiActivity.class);
        XieYiActivity xieYi = Robolectric.buildActivity(XieYiActivity.class, page).setup().get();
        // The privacy link loads the agreement page into the web view under its title.
        assertEquals("https://service.example/cropguard/xieyi_njy.html", shadowOf((WebView) xieYi.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("隐私政策", ((TextView) xieYi.findViewById(R.id.title_text)).getText().toString());
        // Back finishes the About screen.
        click(about, R.id.back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void countUserReachesUserCount() throws Exception {
        // Six-digit id from 100000 to 999999.
        int userId = 100000 + RND.nextInt(900000);
        String url = "https://service.example/hqt/json/userCount.action?userCount.userId=" + userId + "&userCount.content=7";
        // One-element array so the lambda can count its polls.
        int[] polls = {0};
        Common.countUser(app(), userId, 7);
        // Each poll counts once too: the app's call has landed when the count runs one ahead of the polls.
        Wait.until("the app's count", () -> {
            try {
                // E.g. after the app's one count and three polls the server reports 4, and 4 - 3
                // == 1 ends the wait; before the app's call lands the difference stays 0.
                return com.alibaba.fastjson.JSONObject.parseObject(get(url)).getIntValue("count") - ++polls[0] == 1;
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so failures are rethrown as an
                // AssertionError.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void userSavedByCommonReadsBackAsLoggedInWithItsPhone() {
        // Saves the user directly through Common, with no server call.
        Common.saveUserToPre(app(), 7, "农价云用户", "pw1357", "13912345678", null, null, true, "江苏省", "南京市", "2");
        assertTrue(UserInfo.isLogin(app()));
        assertEquals("13912345678", UserInfo.getTel(app()));
    }
}
