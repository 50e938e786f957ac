/*
 * Robolectric tests that drive the price trend, forecast, map, volume and chart screens as a user
 * would, then check the URL each WebView last loaded or the data a chart drew against the server's
 * own reply. The helpers at the top build activities from string-pair extras and tap list rows by
 * their visible text. pickIn pops the intent a screen started, runs that picker with it and feeds
 * the picker's result back to the screen. signIn registers a user through the app's ApiService and
 * saves it with UserInfo, so screens started later in the same test see that user.
 * StandInServer.DOWN and the thread or RxJava error handlers are shared state, so every test that
 * changes them undoes the change in a finally block.
 */
package com.veltenia.nj.njy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veltenia.nj.njy.activity.GxjcActivity;
import com.veltenia.nj.njy.activity.JGZSChoiceActivity;
import com.veltenia.nj.njy.activity.LJActivity;
import com.veltenia.nj.njy.activity.LJFXActivity;
import com.veltenia.nj.njy.activity.LJTypeActivity;
import com.veltenia.nj.njy.activity.LargeTrendActivity;
import com.veltenia.nj.njy.activity.LoginActivity;
import com.veltenia.nj.njy.activity.PriceForecasterActivity;
import com.veltenia.nj.njy.activity.PriceForecastingActivity;
import com.veltenia.nj.njy.activity.PriceMapActivity;
import com.veltenia.nj.njy.activity.PriceTrendActivity;
import com.veltenia.nj.njy.activity.ProvinceChoiseActivity;
import com.veltenia.nj.njy.activity.SmallTrendActivity;
import com.veltenia.nj.njy.activity.TypeSelectActivity;
import com.veltenia.nj.njy.activity.VipActivity;
import com.veltenia.nj.njy.fragment.LYFXFragment;
import com.veltenia.nj.njy.fragment.ModelExciseFragment;
import com.veltenia.nj.njy.fragment.SmallTrendMonthFragment;
import com.veltenia.nj.njy.fragment.SmallTrendYearFragment;
import com.veltenia.nj.njy.inter.ApiService;
import com.veltenia.nj.njy.inter.MrhqService;
import com.veltenia.nj.njy.model.User;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.Md5U;
import com.veltenia.nj.njy.util.OkHttpUtil;
import com.veltenia.nj.njy.util.RetrofitHelper;
import com.veltenia.nj.njy.util.UserInfo;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TrendTest {
    /**
     * Current calendar year, read once when the class loads. The expected year and month
     * parameters in the URLs are built from it.
     */
    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    // ---- how a user reaches and works these screens ----

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Extras come as key/value pairs: intent(X, "typeId", "3", "name", "黄瓜") puts typeId=3 and
     * name=黄瓜. An odd count throws ArrayIndexOutOfBoundsException at extras[k + 1], and every
     * value is a String.
     */
    static Intent intent(Class<?> screen, String... extras) {
        Intent i = new Intent(app(), screen);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return i;
    }

    static <T extends Activity> T start(Class<T> screen, String... extras) {
        // setup() takes the activity through create, start and resume, so its first WebView load
        // has already happened when this returns.
        return Robolectric.buildActivity(screen, intent(screen, extras)).setup().get();
    }

    static String url(Activity a, int webView) {
        // Reads the URL last passed to loadUrl, as recorded by Robolectric's WebView shadow, or
        // null if nothing was loaded.
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    /** Registers a new user with the stand-in and saves it as the app does; a VIP user gets a vipEndTime a month ahead. */
    static void signIn(boolean vip, String province) {
        ApiService api = RetrofitHelper.getRetrofit().create(ApiService.class);
        // Makes an 11-digit number that is new on each call: nanoTime/1000 = 123456789012 gives
        // 123456789012 % 100000000 = 56789012, so tel is "13756789012". The %08d keeps leading
        // zeros, so a remainder of 42 becomes "00000042".
        String tel = "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        // valueOf turns the code into a String whatever type getData returns, because register
        // takes it as text.
        String code = String.valueOf(api.getYzm(tel).blockingFirst().getData());
        User user = api.register(tel, "pw2468", code, province, "", null).blockingFirst().getData();
        if (vip) {
            // Uses the same pattern that vipEndTime is written in two lines below, so Gson can
            // read that string back into a date field of User.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            JsonObject json = gson.toJsonTree(user).getAsJsonObject();
            json.addProperty("vip", 1);
            // 30L * 86400000 = 2,592,000,000 ms, which is thirty days. The L keeps the product a
            // long, because as an int it would pass 2,147,483,647 and wrap negative.
            json.addProperty("vipEndTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30L * 86400000)));
            user = gson.fromJson(json, User.class);
        }
        // Uses the same store the app reads, so the member checks on later screens in this test
        // see this user.
        UserInfo.saveUser(app(), user);
    }

    /** Taps the row showing text in a ListView/GridView or RecyclerView, once the row is there. */
    static void tap(View list, String text) {
        // Waits because lists are often filled from an asynchronous reply. The index is looked up
        // again afterwards because the wait keeps only the boolean result.
        Wait.until("a row " + text, () -> row(list, text) >= 0);
        int i = row(list, text);
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            // Goes through performItemClick with a row view freshly built by the adapter, so the
            // list's OnItemClickListener gets the same position and id a real tap would give it.
            av.performItemClick(av.getAdapter().getView(i, null, av), i, av.getAdapter().getItemId(i));
        } else {
            // Here i is a child index from row(), which laid the list out just before. The loop
            // climbs from the matching TextView to the nearest ancestor that has a click listener,
            // because adapters may attach it to the row or to an inner view.
            View v = withText(((RecyclerView) list).getChildAt(i), text);
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            v.performClick();
        }
        // Runs posted work such as handler posts, fragment transactions and result callbacks, so
        // callers can assert right after the tap.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Gives the adapter position for an AdapterView and the child index for a RecyclerView. It
     * returns -1 when no row has that exact text or when there is no adapter yet.
     */
    static int row(View list, String text) {
        if (list instanceof AdapterView) {
            Adapter a = ((AdapterView<?>) list).getAdapter();
            // Builds each row with getView(i, null, list) instead of reading children, so rows
            // that were never laid out are found as well.
            for (int i = 0; a != null && i < a.getCount(); i++) if (withText(a.getView(i, null, (ViewGroup) list), text) != null) return i;
            return -1;
        }
        RecyclerView rv = (RecyclerView) list;
        // There is no real layout pass in a unit test, so measuring and laying out at 1000 by
        // 20000 px makes the RecyclerView bind its rows as children. Only rows that fit in those
        // 20000 px can be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) if (withText(rv.getChildAt(i), text) != null) return i;
        return -1;
    }

    static View withText(View v, String text) {
        // Searches depth first and needs the full text to match exactly. It returns the first
        // match in child order, or null.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks a product in a TypeViewNew or in a picker's parent/child lists. */
    static void pickProduct(View in, String parent, String child) {
        // The second list is filled only after the first tap, so tap's wait also covers the child
        // list loading.
        tap(in.findViewById(R.id.type_product), parent);
        tap(in.findViewById(R.id.name_product), child);
    }

    static void pickProduct(Activity in, String parent, String child) {
        pickProduct(in.getWindow().getDecorView(), parent, child);
    }

    /** Runs the picker the caller started for a result, lets the user pick, and hands its result back to the caller. */
    static <T extends Activity> void pickIn(Activity caller, Class<T> picker, Consumer<T> pick) {
        // Pops the next queued start, so the click that started the picker must come just before
        // this call. The class name check fails if a login or membership screen was started
        // instead.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(picker.getName(), started.getComponent().getClassName());
        T p = Robolectric.buildActivity(picker, started).setup().get();
        pick.accept(p);
        // The pick must end with the picker setting its result and finishing itself.
        assertTrue(p.isFinishing());
        // Hands the result to the caller's onActivityResult with the request code that belongs to
        // the started intent.
        shadowOf(caller).receiveResult(started, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    static void assertStarted(Activity from, Class<?> screen) {
        // Idles first because some screens start the next activity from posted work, such as a
        // dialog button's handler.
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A JSON reply of the stand-in, fetched as the app fetches it. */
    static JsonObject fetch(String url) {
        // The callback runs on an OkHttp thread, so the body is passed back through an
        // AtomicReference. A null value means no answer has come yet.
        AtomicReference<String> body = new AtomicReference<>();
        OkHttpUtil.enqueue(new Request.Builder().url(url).build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure stores "{}", so the wait still ends and the caller gets an empty
                // object. getAsJsonArray on it then returns null.
                body.set("{}");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                body.set(response.body().string());
            }
        });
        Wait.until("the reply of " + url, () -> body.get() != null);
        // The cast needs a JSON object at the top level. An array reply throws ClassCastException.
        return (JsonObject) GsonUtil.parse(body.get());
    }

    static <F extends Fragment> F host(FragmentActivity a, F f) {
        // commitNow runs the transaction at once, so onCreateView has run and getView() is not
        // null when this returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** The priceTrend URL starts as expected and its sign covers exactly the parameters it sends. */
    static void assertSigned(String start, String url) {
        assertTrue(url, url.startsWith(start));
        Uri u = Uri.parse(url);
        SortedMap<Object, Object> params = new TreeMap<>();
        for (String k : u.getQueryParameterNames()) if (!k.equals("sign")) params.put(k, u.getQueryParameter(k));
        assertEquals(6, params.size());
        assertEquals(Md5U.MD5Encode(params, app()), u.getQueryParameter("sign"));
    }

    /**
     * Runs job while the stand-in answers path with status (0: drops it), idling two seconds; returns what went uncaught on
     * any thread, a crash on a device.
     */
    static List<Throwable> whileDown(String path, int status, Runnable job) {
        Map<String, Integer> down = StandInServer.DOWN;
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Catches what would otherwise kill a background thread, such as an exception in a network
        // callback, which on a device would crash the app.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        down.put(path, status);
        try {
            job.run();
            long end = System.currentTimeMillis() + 2000;
            // The condition turns true after two seconds even with no error, so an empty result
            // means nothing went uncaught within that window.
            Wait.until("two seconds", () -> !uncaught.isEmpty() || System.currentTimeMillis() > end);
        } finally {
            // Runs even when the job throws, so later tests do not find the path still down or the
            // handler replaced.
            down.remove(path);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return uncaught;
    }

    // ---- jobs ----

    @Test
    public void priceTrendChartFollowsKindAndSubmittedFilters() {
        // Seeds the default product, its id and the province that the screen builds its first URL
        // from.
        AppUtil.saveStringPreferencesInfo(app(), Constant.SP_DETAULT_TYPE, "黄瓜");
        AppUtil.saveStringPreferencesInfo(app(), Constant.SP_DETAULT_ID, "3");
        AppUtil.saveStringPreferencesInfo(app(), "province", "江苏省");
        PriceTrendActivity a = start(PriceTrendActivity.class);
        String base = "https://www.pricedata.example/cropguard/priceTrend?name=黄瓜&typeId=3&province=江苏省";
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1 in the URL.
        assertSigned(base + "&jgzs_qt=1&year=" + YEAR + "&month=" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "&sign=", url(a, R.id.webView));
        WebView web = a.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url(a, R.id.webView), null); // a redirect starts the next page before this one finishes
        client.onPageStarted(web, url(a, R.id.webView), null);
        client.onPageFinished(web, url(a, R.id.webView));
        // After two starts and one finish, no loading dialog may be left on screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());

        tap(a.findViewById(R.id.gridView), "年均价走势");
        // The yearly tile sends jgzs_qt=3 and hides the time filter, which the next tile shows
        // again.
        assertSigned(base + "&jgzs_qt=3&", url(a, R.id.webView));
        assertEquals(View.GONE, a.findViewById(R.id.time).getVisibility());
        tap(a.findViewById(R.id.gridView), "月均价对比");
        assertSigned(base + "&jgzs_qt=5&year=" + YEAR + "&month=", url(a, R.id.webView));
        assertEquals("月均价对比", text(a, R.id.title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.time).getVisibility());

        // Picking year, month and province in the drawer must not reload. Only the submit button
        // applies all three at once.
        String before = url(a, R.id.webView);
        tap(a.findViewById(R.id.yearGridView), (YEAR - 1) + "");
        tap(a.findViewById(R.id.monthGridView), "12");
        tap(a.findViewById(R.id.provinceGridView), "浙江省");
        assertEquals(before, url(a, R.id.webView));
        a.findViewById(R.id.submitButton).performClick();
        assertSigned("https://www.pricedata.example/cropguard/priceTrend?name=黄瓜&typeId=3&province=浙江省&jgzs_qt=5&year="
                + (YEAR - 1) + "&month=12&sign=", url(a, R.id.webView));

        // No user is signed in here, so picking another product opens the membership prompt, and
        // the saved default product stays unchanged.
        pickProduct(a.findViewById(R.id.typeView), "蔬菜", "茄子");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请购买会员后查看此品种", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertStarted(a, VipActivity.class);
        assertEquals("黄瓜", AppUtil.getStringPreferencesInfo(app(), Constant.SP_DETAULT_TYPE));
    }

    @Test
    public void failedProvinceListLeavesTheFilterScreensUp() throws Exception {
        // Checks both a 500 reply and a dropped connection, each on a different screen. Neither
        // may leave an exception uncaught.
        assertEquals(Collections.emptyList(), whileDown("/cropguard/province", 500, () -> start(GxjcActivity.class)));
        assertEquals(Collections.emptyList(), whileDown("/cropguard/province", 0, () -> start(PriceTrendActivity.class)));
    }

    @Test
    public void priceForecastingReloadsWithDrawerChoicesOnSubmit() {
        PriceForecastingActivity a = start(PriceForecastingActivity.class);
        String first = "https://service.example/cropguard/forecaster?typeId=2&province=全国&type=西红柿&foreType=daily";
        assertEquals(first, url(a, R.id.webView));
        assertEquals("价格预测", text(a, R.id.title));

        tap(a.findViewById(R.id.provinceGridView), "四川省");
        // Asks the same service the screen uses, so the adapter's item count is compared against
        // one real reply.
        int provinces = RetrofitHelper.getRetrofit().create(MrhqService.class).province().blockingFirst().getData().size();
        assertEquals(provinces, ((RecyclerView) a.findViewById(R.id.provinceGridView)).getAdapter().getItemCount());
        a.findViewById(R.id.weekly).performClick();
        pickProduct(a.findViewById(R.id.typeView), "蔬菜", "黄瓜");
        // A product pick and the weekly switch are only staged. The URL changes only on submit,
        // and then with all the staged choices.
        assertEquals(first, url(a, R.id.webView));
        a.findViewById(R.id.submitButton).performClick();
        assertEquals("https://service.example/cropguard/forecaster?typeId=3&province=四川省&type=黄瓜&foreType=weekly", url(a, R.id.webView));
    }

    @Test
    public void priceForecastingOutlivesAFailedProvinceRequest() {
        List<Throwable> unhandled = new ArrayList<>();
        // Catches RxJava errors that reach no onError consumer, which by default would be rethrown
        // as a crash.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        StandInServer.DOWN.put("/cropguard/province", 500);
        try {
            PriceForecastingActivity a = start(PriceForecastingActivity.class);
            fetch("https://api.example/cropguard/province"); // answered after the screen's own request
            shadowOf(getMainLooper()).idle();
            // The screen's failed province request must have been handled by its own subscriber,
            // leaving nothing here.
            assertEquals("[]", unhandled.toString());
            // No list arrived, so the province grid never got an adapter.
            assertNull(((RecyclerView) a.findViewById(R.id.provinceGridView)).getAdapter());
        } finally {
            StandInServer.DOWN.remove("/cropguard/province");
            // Setting null restores RxJava's default handling for the tests that follow.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void priceForecasterReloadsWithVipUsersPick() {
        signIn(true, "江苏省");
        PriceForecasterActivity a = start(PriceForecasterActivity.class, "typeId", "3", "name", "黄瓜");
        // No province extra was passed, so the URL takes the signed-in user's province.
        assertEquals("https://service.example/hqt/jgyc.jsp?typeId=3&province=江苏省&type=2", url(a, R.id.webView));
        assertEquals("黄瓜", text(a, R.id.info));
        a.findViewById(R.id.choise).performClick();
        // The province and type buttons each open their own list, and b1 confirms both picks
        // together.
        pickIn(a, ProvinceChoiseActivity.class, p -> {
            p.findViewById(R.id.province).performClick();
            tap(p.findViewById(R.id.provinceList), "山东省");
            p.findViewById(R.id.type).performClick();
            pickProduct(p, "果品", "苹果");
            p.findViewById(R.id.b1).performClick();
        });
        assertEquals("https://service.example/hqt/jgyc.jsp?typeId=36&province=山东省&type=2", url(a, R.id.webView));
        assertEquals("苹果", text(a, R.id.info));
    }

    @Test
    public void priceMapTabsLoadTheirMapsAndVipPickChangesProduct() {
        signIn(true, "江苏省");
        PriceMapActivity a = start(PriceMapActivity.class, "typeId", "3", "name", "黄瓜");
        assertEquals("https://service.example/hqt/DayMap.jsp?typeId=3&typeName=黄瓜", url(a, R.id.webView));
        TabLayout tabs = a.findViewById(R.id.tab);
        // Tabs 0, 1 and 2 load the day, month and year maps for the same product.
        tabs.getTabAt(1).select();
        assertEquals("https://service.example/hqt/MonthMap.jsp?typeId=3&typeName=黄瓜", url(a, R.id.webView));
        tabs.getTabAt(2).select();
        assertEquals("https://service.example/hqt/YearMap.jsp?typeId=3&typeName=黄瓜", url(a, R.id.webView));
        a.findViewById(R.id.choice).performClick();
        pickIn(a, TypeSelectActivity.class, p -> pickProduct(p, "果品", "苹果"));
        // The product pick reloads the tab that is currently selected, the year map, rather than
        // going back to the first tab.
        assertEquals("https://service.example/hqt/YearMap.jsp?typeId=36&typeName=苹果", url(a, R.id.webView));
    }

    @Test
    public void largeTrendTabsAndVipChoiceReload() {
        signIn(true, "江苏省");
        LargeTrendActivity a = Robolectric.buildActivity(LargeTrendActivity.class, intent(LargeTrendActivity.class, "province", "江苏省", "name", "蔬菜")
                .putExtra("pTypeId", 1)).setup().get();
        String base = "https://service.example/hqt/echarts.jsp?province=江苏省&pTypeId=1&name=蔬菜";
        assertEquals(base + "&city=null&ptType=1&compare=1&jgzs_qt=2&year=" + YEAR, url(a, R.id.webView));
        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(1).select();
        // The tab's URL lists ptType before city, so the check uses that order and stops before
        // the month value.
        assertTrue(url(a, R.id.webView), url(a, R.id.webView).startsWith(base + "&ptType=1&city=null&compare=1&jgzs_qt=3&year=" + YEAR + "&month="));
        a.findViewById(R.id.name).performClick();
        pickIn(a, JGZSChoiceActivity.class, p -> {
            p.findViewById(R.id.provinceButton).performClick();
            tap(p.findViewById(R.id.singleProvince), "山东省");
            p.findViewById(R.id.year).performClick();
            tap(p.findViewById(R.id.yearGrid), (YEAR - 1) + "");
            p.findViewById(R.id.b2).performClick();
        });
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // The chooser keeps the current month and adds season=1 to the reload.
        assertEquals("https://service.example/hqt/echarts.jsp?province=山东省&pTypeId=1&name=蔬菜&city=null&ptType=1&compare=1&jgzs_qt=3&year="
                + (YEAR - 1) + "&month=" + month + "&season=1", url(a, R.id.webView));
    }

    @Test
    public void smallTrendTilesAndVipChoiceReload() {
        signIn(true, "江苏省");
        SmallTrendActivity a = Robolectric.buildActivity(SmallTrendActivity.class, intent(SmallTrendActivity.class,
                "typeId", "3", "province", "江苏省", "name", "黄瓜")).setup().visible().get();
        String base = "https://app.example/hqt/echarts.jsp?name=黄瓜&typeId=3&province=江苏省&compare=1&jgzs_qt=";
        assertEquals(base + "1&year=" + YEAR + "&month=0", url(a, R.id.webView));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) a.findViewById(R.id.webView)).getSettings().getMixedContentMode());
        tap(a.findViewById(R.id.gridView), "年均价走势");
        assertEquals(base + "4&year=" + YEAR + "&month=0", url(a, R.id.webView));
        tap(a.findViewById(R.id.gridView), "月均价对比");
        assertEquals(base + "14&year=" + YEAR + "&month=1", url(a, R.id.webView));
        assertEquals("月均价对比", text(a, R.id.title));
        // The child at index 4 of the grid must have its label drawn in white.
        assertEquals(a.getResources().getColor(R.color.white), ((TextView) ((ViewGroup) a.findViewById(R.id.gridView)).getChildAt(4)
                .findViewById(R.id.type)).getCurrentTextColor());
        a.findViewById(R.id.name).performClick();
        pickIn(a, JGZSChoiceActivity.class, p -> {
            p.findViewById(R.id.month).performClick();
            tap(p.findViewById(R.id.monthListView), "3");
            p.findViewById(R.id.typeButton).performClick();
            pickProduct(p, "蔬菜", "茄子");
            p.findViewById(R.id.provinceButton).performClick();
            tap(p.findViewById(R.id.singleProvince), "四川省");
            p.findViewById(R.id.b1).performClick();
        });
        // The result carries the picked month, product and province, keeps the tile's jgzs_qt=14,
        // and switches compare from 1 to 0.
        assertEquals("https://app.example/hqt/echarts.jsp?name=茄子&typeId=5&province=四川省&compare=0&jgzs_qt=14&year=" + YEAR + "&month=3",
                url(a, R.id.webView));
    }

    @Test
    public void gxjcDrawerPicksTakeEffectOnSubmit() {
        signIn(true, "江苏省");
        GxjcActivity a = start(GxjcActivity.class);
        String first = "https://wnd.agri114.cn/cropguard/price365?province=全国&typeId=2&type=西红柿";
        assertEquals(first, url(a, R.id.webview));
        assertEquals("农价监测365", text(a, R.id.title));
        WebView web = a.findViewById(R.id.webview);
        // SslErrorHandler has no public constructor, so one is built by reflection. The error
        // itself is passed as null.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, ReflectionHelpers.callConstructor(SslErrorHandler.class), null);
        // The WebView must never load http content inside its https pages.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        pickProduct(a.findViewById(R.id.typeView), "果品", "苹果");
        tap(a.findViewById(R.id.provinceGridView), "广东省");
        assertEquals(first, url(a, R.id.webview));
        a.findViewById(R.id.submitButton).performClick();
        assertEquals("https://wnd.agri114.cn/cropguard/price365?province=广东省&typeId=36&type=苹果", url(a, R.id.webview));
    }

    @Test
    public void ljTypePickSetsTitleAndReloads() {
        LJActivity a = start(LJActivity.class);
        assertEquals("http://web.example/hqt/jsp/cljg.jsp?type=粮食作物", url(a, R.id.webView));
        assertEquals("粮食作物", text(a, R.id.title));
        a.findViewById(R.id.choice).performClick();
        // Tapping a row in the type list alone is enough for the picker to finish with its result.
        pickIn(a, LJTypeActivity.class, p -> tap(p.findViewById(R.id.typeList), "小麦"));
        assertEquals("小麦", text(a, R.id.title));
        assertEquals("http://web.example/hqt/jsp/cljg.jsp?type=小麦", url(a, R.id.webView));
    }

    @Test
    public void ljfxTabsShowTheirPartAndAPickRebuildsTheCurrentTab() {
        LJFXActivity a = start(LJFXActivity.class);
        // Idles because the first tab's content is set up through posted work before the title and
        // URL exist.
        shadowOf(getMainLooper()).idle();
        assertEquals("土豆量价分布", text(a, R.id.title));
        assertEquals("http://web.example/hqt/jsp/ljfb.jsp?type=土豆&typeId=6", url(a, R.id.webView));
        TabLayout tabs = a.findViewById(R.id.tab);
        // The third tab shows its own title and page and sends only typeId, without type.
        tabs.getTabAt(2).select();
        shadowOf(getMainLooper()).idle();
        assertEquals("聚类分析", text(a, R.id.title));
        assertEquals("http://web.example/hqt/jsp/jlfx.jsp?typeId=6", url(a, R.id.webView));
        tabs.getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        assertEquals("http://web.example/hqt/jsp/cjlzs.jsp?type=土豆&typeId=6", url(a, R.id.webView));
        a.findViewById(R.id.choise).performClick();
        pickIn(a, TypeSelectActivity.class, p -> pickProduct(p, "果品", "苹果"));
        // The pick rebuilds the tab that is currently selected, the volume tab, with the new
        // product in both its title and its URL.
        assertEquals("苹果成交量走势", text(a, R.id.title));
        assertEquals("http://web.example/hqt/jsp/cjlzs.jsp?type=苹果&typeId=36", url(a, R.id.webView));
    }

    @Test
    public void smallTrendMonthDrawsTheServersSeries() {
        SmallTrendActivity a = start(SmallTrendActivity.class, "typeId", "3", "province", "江苏省", "name", "黄瓜");
        SmallTrendMonthFragment f = host(a, SmallTrendMonthFragment.newInstance("江苏省", "南京市", "3", 1));
        TextView title = f.getView().findViewById(R.id.title);
        // The title is set once the fragment's own reply has arrived, so after this wait the chart
        // is filled.
        Wait.until("the chart title", () -> title.getText().toString().equals("江苏省黄瓜近期价格走势图"));
        JsonArray points = fetch("https://market.example/hqt/json/showJgzs.action?typeId=3&province=江苏省&city=南京市&compare=1")
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("data");
        LineChartData chart = ((LineChartView) f.getView().findViewById(R.id.lineChart)).getLineChartData();
        List<PointValue> drawn = chart.getLines().get(0).getValues();
        List<AxisValue> labels = chart.getAxisXBottom().getValues();
        assertEquals(points.size(), drawn.size());
        for (int i = 0; i < points.size(); i++) {
            String price = points.get(i).getAsJsonArray().get(0).getAsString();
            // A price of "-" is drawn as 0, so ["-", x] gives a point at y = 0.
            assertEquals(price.equals("-") ? 0f : Float.parseFloat(price), drawn.get(i).getY(), 0.001f);
            assertEquals(points.get(i).getAsJsonArray().get(1).getAsString(), new String(labels.get(i).getLabelAsChars()));
        }
    }

    @Test
    public void lyfxDrawsEachSourceSitesShare() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LYFXFragment f = host(a, LYFXFragment.newInstance(35, "全国"));
        // Each row is a pair: the value first, then the site name shown in the legend.
        JsonArray rows = fetch("https://service.example/hqt/json/laiyuanfenxi.action?province=全国&typeId=35").getAsJsonArray("result");
        PieChartView pie = f.getView().findViewById(R.id.pie);
        TextView first = f.getView().findViewById(R.id.first);
        // Waits until the first legend entry carries the name from the first row, which shows the
        // reply has been drawn.
        Wait.until("the pie", () -> first.getText().toString().equals(rows.get(0).getAsJsonArray().get(1).getAsString()));
        assertEquals(rows.size(), pie.getPieChartData().getValues().size());
        assertEquals("全国果品重点监测数据来源网站分析", ((TextView) f.getView().findViewById(R.id.title)).getText().toString());
        float sum = 0;
        for (int i = 0; i < rows.size(); i++) sum += rows.get(i).getAsJsonArray().get(0).getAsFloat();
        int[] legend = {R.id.first, R.id.second, R.id.third, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.ten, R.id.eleven};
        for (int i = 0; i < rows.size(); i++) {
            SliceValue slice = pie.getPieChartData().getValues().get(i);
            // Each slice is its row's share of the total in percent. Rows of 30 and 10 sum to 40
            // and give slices of 75 and 25.
            assertEquals(rows.get(i).getAsJsonArray().get(0).getAsFloat() / sum * 100, slice.getValue(), 0.01f);
            // There are only eleven legend views, so a reply with more than eleven rows would run
            // past the end of the array here.
            assertEquals(rows.get(i).getAsJsonArray().get(1).getAsString(), ((TextView) f.getView().findViewById(legend[i])).getText().toString());
        }
        // More than nine rows are needed so the later legend views are checked too.
        assertTrue(rows.size() > 9);

        LYFXFragment none = host(a, LYFXFragment.newInstance(66, "西藏自治区"));
        TextView title = none.getView().findViewById(R.id.title);
        // An empty reply shows a no-data title instead of a chart.
        Wait.until("the no-data title", () -> title.getText().toString().equals("暂无分析数据"));
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow(); // as a pager drops and rebuilds a page's view
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        // The title must be back as soon as the view is rebuilt, with no wait for a new reply.
        assertEquals("全国果品重点监测数据来源网站分析", ((TextView) f.getView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void modelExciseDrawsForecastAndHistory() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ModelExciseFragment f = host(a, ModelExciseFragment.newInstance("江苏省", "2"));
        JsonObject reply = fetch("https://service.example/hqt/json/modelExcise.action?typeId=2&province=江苏");
        JsonArray fore = reply.getAsJsonArray("fore"), old = reply.getAsJsonArray("old");
        LineChartView view = f.getView().findViewById(R.id.lineChart);
        // Two lines are drawn: the forecast at index 0 and the history at index 1.
        Wait.until("the two lines", () -> view.getLineChartData().getLines().size() == 2);
        List<Line> lines = view.getLineChartData().getLines();
        assertEquals("模型训练", ((TextView) f.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(fore.size(), lines.get(0).getValues().size());
        assertEquals(old.size(), lines.get(1).getValues().size());
        for (int i = 0; i < fore.size(); i++) {
            JsonObject p = fore.get(i).getAsJsonObject();
            assertEquals(p.get("date").getAsFloat(), lines.get(0).getValues().get(i).getY(), 0.001f);
            // The axis label is the time string without its first five characters, for example the
            // year and dash of a yyyy-MM-dd value.
            assertEquals(p.get("time").getAsString().substring(5), new String(view.getLineChartData().getAxisXBottom().getValues().get(i).getLabelAsChars()));
        }
        assertEquals(old.get(0).getAsJsonObject().get("date").getAsFloat(), lines.get(1).getValues().get(0).getY(), 0.001f);
        assertEquals("价格(元/公斤)", view.getLineChartData().getAxisYLeft().getName());
    }

    @Test
    public void modelExciseTurnedBeforeItsReplyAsksAgain() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Status 0 drops the connection, so the fragment's first request never gets a reply.
        StandInServer.DOWN.put("/hqt/json/modelExcise.action", 0);
        try {
            host(c.get(), ModelExciseFragment.newInstance("江苏省", "2"));
            fetch("https://service.example/hqt/json/modelExcise.action"); // dropped after the fragment's own request
        } finally {
            StandInServer.DOWN.remove("/hqt/json/modelExcise.action");
        }
        // Recreating restores the fragment from saved state. The restored fragment must request
        // again and draw its two lines.
        c.recreate();
        LineChartView view = Lists.frag(c.get(), ModelExciseFragment.class).getView().findViewById(R.id.lineChart);
        Wait.until("the two lines", () -> view.getLineChartData().getLines().size() == 2);
    }

    @Test
    public void smallTrendYearDrawsItsTwelveColumns() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmallTrendYearFragment f = host(a, new SmallTrendYearFragment());
        // This chart uses no server data: it always has twelve columns with two values each.
        ColumnChartData chart = ((ColumnChartView) f.getView().findViewById(R.id.columnChart)).getColumnChartData();
        assertEquals(12, chart.getColumns().size());
        for (Column c : chart.getColumns()) assertEquals(2, c.getValues().size());
        assertEquals("Axis X", chart.getAxisXBottom().getName());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void filtersSendGuestsToLoginAndNonVipUsersToMembership() {
        PriceForecasterActivity f = start(PriceForecasterActivity.class, "typeId", "3", "name", "黄瓜");
        // With no user signed in, the filter button leads to login.
        f.findViewById(R.id.choise).performClick();
        assertStarted(f, LoginActivity.class);

        signIn(false, "浙江省");
        f = start(PriceForecasterActivity.class, "typeId", "3", "name", "黄瓜");
        assertEquals("https://service.example/hqt/jgyc.jsp?typeId=3&province=浙江省&type=2", url(f, R.id.webView));
        f.findViewById(R.id.choise).performClick();
        // A signed-in user without membership gets a dialog first, and its positive button opens
        // the membership screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("会员用户才可以添加筛选条件哦", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertStarted(f, VipActivity.class);

        // These screens, still with the non-member user, open the membership screen directly and
        // pass type=1.
        Activity[] screens = {start(PriceMapActivity.class), start(LargeTrendActivity.class), start(SmallTrendActivity.class)};
        int[] filters = {R.id.choice, R.id.name, R.id.name};
        for (int i = 0; i < screens.length; i++) {
            screens[i].findViewById(filters[i]).performClick();
            Intent next = shadowOf(screens[i]).getNextStartedActivity();
            assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("type", 0));
        }
    }

    @Test
    public void vipProductPickIsSavedAndUsedOnSubmit() {
        signIn(true, "江苏省");
        PriceTrendActivity a = start(PriceTrendActivity.class);
        pickProduct(a.findViewById(R.id.typeView), "蔬菜", "茄子");
        // A member's product pick shows no membership prompt and is saved as the default product
        // straight away.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("茄子", AppUtil.getStringPreferencesInfo(app(), Constant.SP_DETAULT_TYPE));
        a.findViewById(R.id.submitButton).performClick();
        assertSigned("https://www.pricedata.example/cropguard/priceTrend?name=茄子&typeId=5&province=全国&jgzs_qt=1&", url(a, R.id.webView));
        // A PriceTrendActivity started afterwards also begins with the saved product, and so does
        // the forecasting screen on the next line.
        assertSigned("https://www.pricedata.example/cropguard/priceTrend?name=茄子&typeId=5&", url(start(PriceTrendActivity.class), R.id.webView));
        assertTrue(url(start(PriceForecastingActivity.class), R.id.webView).contains("?typeId=5&province=全国&type=茄子&"));
    }

    @Test
    public void choosersKeepWhatTheUserLeftUnpicked() {
        signIn(true, "江苏省");
        PriceForecasterActivity f = start(PriceForecasterActivity.class, "typeId", "3", "name", "黄瓜");
        f.findViewById(R.id.choise).performClick();
        // Only the province is picked, so the product and its info text stay as they were.
        pickIn(f, ProvinceChoiseActivity.class, p -> {
            p.findViewById(R.id.province).performClick();
            tap(p.findViewById(R.id.provinceList), "河南省");
            p.findViewById(R.id.b1).performClick();
        });
        assertEquals("https://service.example/hqt/jgyc.jsp?typeId=3&province=河南省&type=2", url(f, R.id.webView));
        assertEquals("黄瓜", text(f, R.id.info));

        LargeTrendActivity l = start(LargeTrendActivity.class, "province", "江苏省", "name", "蔬菜");
        l.findViewById(R.id.name).performClick();
        pickIn(l, JGZSChoiceActivity.class, p -> {
            p.findViewById(R.id.year).performClick();
            // Only the year is picked. Province, product, tab and compare keep their earlier
            // values.
            tap(p.findViewById(R.id.yearGrid), "2016");
            p.findViewById(R.id.b2).performClick();
        });
        assertTrue(url(l, R.id.webView), url(l, R.id.webView).startsWith(
                "https://service.example/hqt/echarts.jsp?province=江苏省&pTypeId=1&name=蔬菜&city=null&ptType=1&compare=1&jgzs_qt=2&year=2016&"));

        SmallTrendActivity s = start(SmallTrendActivity.class, "typeId", "3", "province", "江苏省", "name", "黄瓜");
        s.findViewById(R.id.name).performClick();
        // Confirming with nothing picked reloads with the same product, province and year as
        // before.
        pickIn(s, JGZSChoiceActivity.class, p -> p.findViewById(R.id.b2).performClick());
        assertTrue(url(s, R.id.webView), url(s, R.id.webView).startsWith(
                "https://app.example/hqt/echarts.jsp?name=黄瓜&typeId=3&province=江苏省&compare=1&jgzs_qt=1&year=" + YEAR + "&"));
    }

    @Test
    public void screensStartedWithoutAProductShowTomatoes() {
        // Started with no extras and, in this test, no signed-in user, each screen falls back to
        // typeId 2 and 全国 where it sends a province.
        assertEquals("https://service.example/hqt/jgyc.jsp?typeId=2&province=全国&type=2", url(start(PriceForecasterActivity.class), R.id.webView));
        assertEquals("https://service.example/hqt/DayMap.jsp?typeId=2&typeName=西红柿", url(start(PriceMapActivity.class), R.id.webView));
        assertEquals("https://app.example/hqt/echarts.jsp?name=西红柿&typeId=2&province=全国&compare=1&jgzs_qt=1&year=" + YEAR + "&month=0",
                url(start(SmallTrendActivity.class), R.id.webView));
    }
}
