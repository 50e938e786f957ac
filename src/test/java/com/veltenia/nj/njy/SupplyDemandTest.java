/*
 * Robolectric tests for the supply and demand board (QiuGouFragment), publishing a post, the
 * user's own posts with matching and deleting, and the MeActivity menu, run against the server
 * that RetrofitHelper reaches. Users are logged in with existing accounts or registered fresh and
 * saved with UserInfo before a screen is built, since the screens read the login from there. The
 * helpers rows, tap, footer and texts read what adapters and text views show, building rows
 * through getView rather than relying on layout, and next checks and consumes the intent a screen
 * started. A test that puts a path into StandInServer.DOWN changes how that path answers, and
 * removes the entry again in finally.
 */
package com.veltenia.nj.njy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.nj.njy.activity.AboutActivity;
import com.veltenia.nj.njy.activity.GqPipeiActivity;
import com.veltenia.nj.njy.activity.LoginActivity;
import com.veltenia.nj.njy.activity.MeActivity;
import com.veltenia.nj.njy.activity.MyGQActivity;
import com.veltenia.nj.njy.activity.MySDDetailActivity;
import com.veltenia.nj.njy.activity.ReleaseActivity;
import com.veltenia.nj.njy.activity.ReleaseCheakActivity;
import com.veltenia.nj.njy.activity.SDDetailActivity;
import com.veltenia.nj.njy.activity.VipActivity;
import com.veltenia.nj.njy.activity.YaoQingActivity;
import com.veltenia.nj.njy.fragment.QiuGouFragment;
import com.veltenia.nj.njy.inter.ApiService;
import com.veltenia.nj.njy.inter.UserService;
import com.veltenia.nj.njy.util.RetrofitHelper;
import com.veltenia.nj.njy.util.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/**
 * Board tests host the fragment in a bare FragmentActivity, adding it to android.R.id.content
 * through board().
 */
@RunWith(RobolectricTestRunner.class)
public class SupplyDemandTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void login(String tel, String password) {
        // Logs in an account that already exists on the server; 13800000001 owns the posts the
        // my-posts test expects.
        UserInfo.saveUser(app, RetrofitHelper.getRetrofit().create(UserService.class).login(tel, password).blockingFirst().getData());
    }

    /** Registers tel in province with the SMS code the server issues, and saves the user as logged in. */
    private void registerIn(String tel, String province) {
        ApiService api = RetrofitHelper.getRetrofit().create(ApiService.class);
        String code = String.valueOf(api.getYzm(tel).blockingFirst().getData());
        // City and the last field are null; the province decides which board the user's posts
        // default to.
        UserInfo.saveUser(app, api.register(tel, "pw1234", code, province, null, null).blockingFirst().getData());
    }

    /** The texts shown under textId by a list's rows, in order (header and footer have none). */
    static List<String> rows(ListView list, int textId) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // The null check gives an empty result for a list with no adapter yet instead of a
        // NullPointerException.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Built with a null convertView at each adapter position, header and footer included;
            // rows without a textId view are dropped by the null check.
            TextView t = a.getView(i, null, list).findViewById(textId);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** Taps the row whose textId view shows text. */
    static void tap(ListView list, int textId, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            TextView t = row.findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) {
                // The row built here, its adapter position (header included) and its id are what
                // the list's item listener receives.
                list.performItemClick(row, i, a.getItemId(i));
                return;
            }
        }
        // The failure message lists each row text found, to show what was there instead.
        throw new AssertionError("no row " + text + " in " + rows(list, textId));
    }

    private static TextView footer(ListView list) {
        // The footer is the adapter's last position, a TextView showing the paging state (such as
        // 已加载全部 or 暂无数据); clicking it asks for the next page.
        return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    static String texts(Activity a, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            // Each text gets a trailing |, so texts A, B and C give A|B|C| and an empty text shows
            // as ||.
            b.append(((TextView) a.findViewById(id)).getText()).append('|');
        }
        return b.toString();
    }

    private static Intent next(Activity a, Class<?> screen) {
        // Consumes the intent; when nothing was started, i is null and the next line throws
        // NullPointerException.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private QiuGouFragment board(FragmentActivity host, String kind) {
        QiuGouFragment f = QiuGouFragment.newInstance(kind);
        // commitNow adds the fragment at once, so its views and lists exist when this returns;
        // kind 供应 or 求购 picks the board.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    @Test
    public void boardPagesByProvinceAndProductOpensPostsAndSendsGuestToLogin() {
        login("13800000001", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QiuGouFragment f = board(host, "供应");
        ListView list = f.autoListView;
        // Page 1 holds 10 posts.
        Wait.until("page 1 of 江苏省 供应", () -> rows(list, R.id.sd_name).size() == 10);
        assertEquals(Arrays.asList("荷兰十五土豆供应", "大棚西红柿大量上市"), rows(list, R.id.sd_name).subList(0, 2));
        assertEquals(Collections.nCopies(10, "供应"), rows(list, R.id.sd_type));
        // The footer tap loads page 2, which adds 6 rows (10 + 6 = 16) and is the last.
        footer(list).performClick();
        Wait.until("page 2", () -> rows(list, R.id.sd_name).size() == 16);
        assertEquals("南美白对虾", rows(list, R.id.sd_name).get(15));
        assertEquals("已加载全部", footer(list).getText().toString());
        // A further tap once all is loaded must leave the count at 16.
        footer(list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(16, rows(list, R.id.sd_name).size());

        Wait.until("products", () -> rows(f.typeView, R.id.name).contains("西红柿"));
        // Choosing a product narrows the list to that product's posts in the same province.
        tap(f.typeView, R.id.name, "西红柿");
        Wait.until("江苏省 西红柿", () -> rows(list, R.id.sd_name).equals(Arrays.asList("大棚西红柿大量上市", "串收西红柿")));
        Wait.until("provinces", () -> rows(f.areaView, R.id.text).contains("西藏自治区"));
        // 全国 drops the province filter: 4 西红柿 posts in all.
        tap(f.areaView, R.id.text, "全国");
        Wait.until("全国 西红柿", () -> rows(list, R.id.sd_name).size() == 4);
        tap(f.areaView, R.id.text, "西藏自治区");
        Wait.until("no posts", () -> rows(list, R.id.sd_name).isEmpty() && "暂无数据".contentEquals(footer(list).getText()));

        tap(f.areaView, R.id.text, "江苏省");
        Wait.until("江苏省 西红柿 again", () -> rows(list, R.id.sd_name).size() == 2);
        tap(list, R.id.sd_name, "串收西红柿");
        // Built from the intent the row tap started, so it shows the tapped post.
        SDDetailActivity d = Robolectric.buildActivity(SDDetailActivity.class, next(host, SDDetailActivity.class)).setup().get();
        // Dates are computed from today, six days back at 08:35 and twenty ahead; the empty fields
        // are telephone and qqMsn, between contacter, mobile and address.
        assertEquals("串收西红柿|供应|蔬菜|江苏省|硬粉西红柿，二级通货，价格可谈。|" + LocalDate.now().minusDays(6) + " 08:35|"
                        + LocalDate.now().plusDays(20) + "|钱勇||13900000112||盐城市大丰区|",
                texts(d, R.id.sd_detail_name, R.id.sd_detail_sdType, R.id.sd_detail_category, R.id.sd_detail_province,
                        R.id.sd_detail_content, R.id.sd_detail_releaseTime, R.id.sd_detail_validTime, R.id.sd_detail_contacter,
                        R.id.sd_detail_telephone, R.id.sd_detail_mobile, R.id.sd_detail_qqMsn, R.id.sd_detail_address));

        // The fab opens ReleaseActivity for a logged-in user and LoginActivity once outLogin has
        // cleared the login.
        host.findViewById(R.id.fab).performClick();
        next(host, ReleaseActivity.class);
        UserInfo.outLogin(app);
        host.findViewById(R.id.fab).performClick();
        next(host, LoginActivity.class);
    }

    /** Pulls the list down as a finger does. */
    private static void pull(ListView list) {
        // Down at y 0, move to y 600, up at 600, all at x 10 with times 0; this drag is what puts
        // the header into 正在刷新....
        int[][] moves = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}};
        for (int[] m : moves) list.onTouchEvent(MotionEvent.obtain(0, 0, m[0], 10, m[1], 0));
    }

    /** A pull ends whether the reply says no data or the connection drops; the rows it cleared lay out unnotified. */
    @Test
    public void boardPullEndsOnAnErrorReplyOrADroppedConnection() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = board(host, "供应").autoListView;
        Wait.until("page 1", () -> !rows(list, R.id.sd_name).isEmpty());
        // Position 0 is the pull header, a TextView showing the refresh state.
        TextView header = (TextView) list.getAdapter().getView(0, null, list);
        for (int down : new int[]{200, 0}) {
            // Each pass makes findAllGQ.action answer differently, once with 200 and once with 0,
            // for this pull only.
            StandInServer.DOWN.put("/hqt/json/findAllGQ.action", down);
            try {
                pull(list);
                assertEquals("正在刷新...", header.getText().toString());
                // Making the list one pixel taller forces a new layout pass, in which the cleared
                // rows are laid out.
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() + 1);
                Wait.until("refresh ended", () -> "下拉刷新".contentEquals(header.getText()));
            } finally {
                // Removed in finally so a failed assertion does not leave the path changed for the
                // next pass or test.
                StandInServer.DOWN.remove("/hqt/json/findAllGQ.action");
            }
            // Either way no rows remain after the pull.
            assertTrue(rows(list, R.id.sd_name).isEmpty());
        }
    }

    /** Without products a category still answers a tap, and a rebuilt view has two popups and each product once. */
    @Test
    public void boardSurvivesNoProductsAndARebuiltView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QiuGouFragment f;
        // getProduct.action is changed while the fragment is created, so it starts with no
        // products.
        StandInServer.DOWN.put("/hqt/json/getProduct.action", 200);
        try {
            f = board(host, "供应");
            // The product error shows as a toast whose text is down.
            Wait.until("product error shown", () -> "down".equals(ShadowToast.getTextOfLatestToast()));
            // Tapping category 1 with no products must not throw.
            shadowOf(f.categoryView).performItemClick(1);
        } finally {
            StandInServer.DOWN.remove("/hqt/json/getProduct.action");
        }
        // Two detach and attach rounds rebuild the fragment's view each time; products load once
        // the path answers normally again.
        for (int rebuilt = 0; rebuilt < 2; rebuilt++) {
            host.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            host.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
            Wait.until("products", () -> rows(f.typeView, R.id.name).contains("西红柿"));
        }
        // Two rebuilds later the fragment still holds two popup views, not two more per rebuild.
        assertEquals(2, f.popupViews.size());
        // 西红柿 appears once, so a rebuild does not append the product list a second time.
        assertEquals(1, Collections.frequency(rows(f.typeView, R.id.name), "西红柿"));
    }

    /** Fills the form of a 苹果 求购 post valid until the given day. */
    private ReleaseActivity fillApplePost(String name, LocalDate validUntil) {
        ReleaseActivity a = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        Spinner product = a.findViewById(R.id.sd_spinner_type);
        // The product spinner fills only after the server replies; selecting category 1 then
        // reloads it.
        Wait.until("products", () -> product.getCount() > 0);
        ((Spinner) a.findViewById(R.id.sd_spinner_category)).setSelection(1);
        // Category 1 makes 苹果 the selected product.
        Wait.until("果品", () -> "苹果".equals(product.getSelectedItem()));
        // The release_sd_rdQ button picks 求购 as the post type.
        a.findViewById(R.id.release_sd_rdQ).performClick();
        ((EditText) a.findViewById(R.id.release_sd_name)).setText(name);
        ((EditText) a.findViewById(R.id.sd_price)).setText("5.8");
        ((EditText) a.findViewById(R.id.sd_amount)).setText("2000");
        a.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based, so a March date has getMonthValue 3 and is passed as 2.
        picker.updateDate(validUntil.getYear(), validUntil.getMonthValue() - 1, validUntil.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle so the picked date reaches the time view before anyone reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.sd_contacter)).setText("格尔木果品站");
        ((EditText) a.findViewById(R.id.sd_mobile)).setText("13800090001");
        return a;
    }

    @Test
    public void publishedPostComesBackOnBoardAndInMyPosts() {
        // A new 青海省 user, so the check screen and the board show only this post.
        registerIn("13800090001", "青海省");
        ReleaseActivity a = fillApplePost("格尔木求购红富士", LocalDate.now().plusDays(15));
        assertEquals(LocalDate.now().plusDays(15).toString(), ((TextView) a.findViewById(R.id.time)).getText().toString());
        a.findViewById(R.id.sd_button).performClick();
        Wait.until("published", a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Publishing also starts ReleaseCheakActivity, which lists posts for the post's province
        // and product.
        Intent check = next(a, ReleaseCheakActivity.class);
        ReleaseCheakActivity c = Robolectric.buildActivity(ReleaseCheakActivity.class, check).setup().get();
        assertEquals("青海省|苹果|", texts(c, R.id.address, R.id.edit));
        ListView checked = c.findViewById(R.id.listView);
        Wait.until("post in 青海省 苹果", () -> rows(checked, R.id.sd_name).equals(Arrays.asList("格尔木求购红富士")));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QiuGouFragment f = board(host, "求购");
        // The 求购 board defaults to the user's province, 青海省.
        Wait.until("on the 青海省 求购 board", () -> rows(f.autoListView, R.id.sd_name).equals(Arrays.asList("格尔木求购红富士")));
        assertEquals("5.8元/公斤", rows(f.autoListView, R.id.sd_price).get(0));

        // The wait checks that the list view exists before reading its rows.
        MyGQActivity mine = Robolectric.buildActivity(MyGQActivity.class).setup().get();
        Wait.until("in my 求购", () -> mine.findViewById(R.id.listView) != null
                && rows((ListView) mine.findViewById(R.id.listView), R.id.sd_name).equals(Arrays.asList("格尔木求购红富士")));
    }

    @Test
    public void publishRefusesMissingFieldsPastDatesAndGuests() {
        registerIn("13800090002", "甘肃省");
        ReleaseActivity a = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        Spinner product = a.findViewById(R.id.sd_spinner_type);
        Wait.until("products", () -> product.getCount() > 0);
        // The four refusals come in order, each cleared by filling the next field; the fourth, for
        // the date, has no field, so filling stops after three.
        String[] refusals = {"请输入标题", "请输入价格", "请输入数量", "请选择有效期"};
        int[] fills = {R.id.release_sd_name, R.id.sd_price, R.id.sd_amount};
        for (int i = 0; i < refusals.length; i++) {
            a.findViewById(R.id.sd_button).performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            if (i < fills.length) {
                ((EditText) a.findViewById(fills[i])).setText("12");
            }
        }
        ((TextView) a.findViewById(R.id.time)).setText(LocalDate.now().plusDays(3).toString());
        // With the date written into the time view directly, the contact fields are checked next.
        a.findViewById(R.id.sd_button).performClick();
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.sd_contacter)).setText("张");
        a.findViewById(R.id.sd_button).performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());

        // A fully filled form dated yesterday, refused with 有效期不能早于今天 and kept open.
        ReleaseActivity past = fillApplePost("过期求购", LocalDate.now().minusDays(1));
        past.findViewById(R.id.sd_button).performClick();
        Wait.until("refused", () -> "有效期不能早于今天".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(past.isFinishing());

        // Same valid form without a login: refused with 请先登录 and the screen stays open.
        UserInfo.outLogin(app);
        ReleaseActivity guest = fillApplePost("游客求购", LocalDate.now().plusDays(3));
        guest.findViewById(R.id.sd_button).performClick();
        Wait.until("guest refused", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(guest.isFinishing());
    }

    @Test
    public void myPostsTabsOpenDetailMatchAndDelete() {
        login("13800000001", "123456");
        // The controller is kept so the list screen can be taken through restart after the delete.
        ActivityController<MyGQActivity> controller = Robolectric.buildActivity(MyGQActivity.class).setup();
        MyGQActivity mine = controller.get();
        Wait.until("my 求购", () -> mine.findViewById(R.id.listView) != null
                && rows((ListView) mine.findViewById(R.id.listView), R.id.sd_name).equals(Arrays.asList("求购西红柿5吨")));
        ((TabLayout) mine.findViewById(R.id.tab)).getTabAt(1).select();
        // Tab 1 shows the user's 供应 posts; idling applies the tab switch before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("自家大棚黄瓜上市", "冬储大白菜批发"), rows((ListView) mine.findViewById(R.id.listView), R.id.sd_name));
        ((TabLayout) mine.findViewById(R.id.tab)).getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        tap((ListView) mine.findViewById(R.id.listView), R.id.sd_name, "求购西红柿5吨");
        MySDDetailActivity detail = Robolectric.buildActivity(MySDDetailActivity.class, next(mine, MySDDetailActivity.class)).setup().get();
        assertEquals("求购西红柿5吨|求购|蔬菜|南京市江宁区|", texts(detail, R.id.sd_detail_name, R.id.sd_detail_sdType,
                R.id.sd_detail_category, R.id.sd_detail_address));

        // Matching passes productId 2 and type 求购; the match screen then lists the 供应 posts of
        // that product.
        detail.findViewById(R.id.pipei).performClick();
        Intent match = next(detail, GqPipeiActivity.class);
        assertEquals(2, match.getIntExtra("productId", 0));
        assertEquals("求购", match.getStringExtra("type"));
        GqPipeiActivity p = Robolectric.buildActivity(GqPipeiActivity.class, match).setup().get();
        ListView matches = p.findViewById(R.id.listView);
        Wait.until("供应 西红柿", () -> rows(matches, R.id.sd_name).equals(Arrays.asList("大棚西红柿大量上市", "寿光西红柿大量供应", "串收西红柿", "番茄产地直供")));

        detail.findViewById(R.id.delete).performClick();
        Wait.until("deleted", detail::isFinishing);
        // Taking the list screen through pause, stop, restart, start and resume reloads it, and
        // the deleted post must be gone with the empty view shown.
        controller.pause().stop().restart().start().resume();
        Wait.until("reloaded without it", () -> rows((ListView) mine.findViewById(R.id.listView), R.id.sd_name).isEmpty()
                && mine.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    private static EditText editIn(View v) {
        // Depth-first search for the first EditText under v, v included; null if there is none.
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editIn(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void meShowsTheUserAndEachRowReachesItsTarget() {
        registerIn("13800090003", "云南省");
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        // A freshly registered user has no name, so the screen shows 农价云用户 and the logo_njy
        // picture.
        assertEquals("农价云用户", ((TextView) me.findViewById(R.id.username)).getText().toString());
        assertEquals(R.drawable.logo_njy, shadowOf(((ImageView) me.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        me.findViewById(R.id.vip).performClick();
        // type 1 for a user who is not VIP.
        assertEquals(1, next(me, VipActivity.class).getIntExtra("type", 0));
        me.findViewById(R.id.about).performClick();
        next(me, AboutActivity.class);
        me.findViewById(R.id.yaoqing).performClick();
        next(me, YaoQingActivity.class);
        me.findViewById(R.id.gongqiu).performClick();
        next(me, MyGQActivity.class);

        me.findViewById(R.id.erro).performClick();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty report is refused with 内容为空; a second dialog with text in its input is sent.
        Wait.until("empty report refused", () -> "内容为空".equals(ShadowToast.getTextOfLatestToast()));
        me.findViewById(R.id.erro).performClick();
        report = (AlertDialog) ShadowDialog.getLatestDialog();
        // editIn finds the dialog's input without knowing its id.
        editIn(report.getWindow().getDecorView()).setText("价格页打不开");
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until("report sent", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        me.findViewById(R.id.deleteUser).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until("deleted", () -> "已注销".contentEquals(((TextView) me.findViewById(R.id.username)).getText()));
        assertFalse(UserInfo.isLogin(app));
        // The server now refuses the registration password for this phone with 手机号或密码错误.
        assertEquals("手机号或密码错误", RetrofitHelper.getRetrofit().create(UserService.class)
                .login("13800090003", "pw1234").blockingFirst().getMsg());
        // After the delete the user is a guest, so delete and log-out only show toasts.
        me.findViewById(R.id.deleteUser).performClick();
        assertEquals("您还没有注册", ShadowToast.getTextOfLatestToast());
        me.findViewById(R.id.out).performClick();
        assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());

        login("13800000001", "123456");
        MeActivity user1 = Robolectric.buildActivity(MeActivity.class).setup().get();
        // An existing account shows its name; log-out turns it to 未登录 at once and clears the
        // stored login.
        assertEquals("测试用户", ((TextView) user1.findViewById(R.id.username)).getText().toString());
        user1.findViewById(R.id.out).performClick();
        assertEquals("未登录", ((TextView) user1.findViewById(R.id.username)).getText().toString());
        assertFalse(UserInfo.isLogin(app));
    }
}
