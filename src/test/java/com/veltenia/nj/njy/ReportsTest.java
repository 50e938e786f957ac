package com.veltenia.nj.njy;

import static com.veltenia.nj.njy.Lists.cell;
import static com.veltenia.nj.njy.Lists.frag;
import static com.veltenia.nj.njy.Lists.row;
import static com.veltenia.nj.njy.Lists.rows;
import static com.veltenia.nj.njy.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.nj.njy.activity.MRHQSearchActivity;
import com.veltenia.nj.njy.activity.PriceForecasterActivity;
import com.veltenia.nj.njy.activity.PriceReportActivity;
import com.veltenia.nj.njy.activity.ReportActivity;
import com.veltenia.nj.njy.activity.SmallTrendActivity;
import com.veltenia.nj.njy.activity.WeekChoiseActivity;
import com.veltenia.nj.njy.activity.ZDYJActivity;
import com.veltenia.nj.njy.fragment.FocusFragment;
import com.veltenia.nj.njy.fragment.MonthFragment;
import com.veltenia.nj.njy.fragment.MonthReportFragment;
import com.veltenia.nj.njy.fragment.WeekFragment;
import com.veltenia.nj.njy.fragment.WeekReportFragment;
import com.veltenia.nj.njy.model.ReportWeek;
import com.veltenia.nj.njy.util.OkHttpUtil;
import com.zhoufazhan.lib.refreshlayout.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import standin.StandInServer;

/** Rise-and-fall warnings, report lists, the category and province picker, price briefs, the product hub. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * Explicit intent for a screen, built on the Robolectric application so it can be handed to
     * buildActivity or compared by component name.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Runs the warnings screen through full setup and returns it; its lists are not filled yet, so
     * every caller waits before reading rows.
     */
    private static ZDYJActivity zdyj(Intent i) {
        return Robolectric.buildActivity(ZDYJActivity.class, i).setup().get();
    }

    /**
     * Builds the picker and blocks until its province list shows at least one row, so every caller
     * can tap a province at once.
     */
    private static WeekChoiseActivity<?> choise(Intent i) {
        WeekChoiseActivity<?> c = Robolectric.buildActivity(WeekChoiseActivity.class, i).setup().get();
        Wait.until("provinces", () -> rows(c.getWindow().getDecorView()) > 0);
        return c;
    }

    /**
     * Checks what the picker handed back: RESULT_OK plus three extras. A missing parentId reads as
     * 0, so a result without that extra fails any check expecting a real id such as 1 or 122.
     */
    private static void assertResult(Activity a, int parentId, String parentName, String province) {
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(parentId, r.getIntExtra("parentId", 0));
        assertEquals(parentName, r.getStringExtra("parentName"));
        assertEquals(province, r.getStringExtra("province"));
    }

    @Test
    public void zdyjWeeklyAndMonthlyWarningsPageAndRefresh() {
        // With no extras the screen starts nationwide on vegetables.
        ZDYJActivity a = zdyj(intent(ZDYJActivity.class));
        assertEquals("全国-蔬菜", text(a.getWindow().getDecorView(), R.id.info));
        WeekFragment week = frag(a, WeekFragment.class);
        Wait.until("weekly warnings", () -> rows(week) == 10);
        View w = week.getView();
        assertEquals("豆角", cell(w, 0, R.id.name));
        assertEquals("比上周涨3.69%", cell(w, 0, R.id.radio));
        assertEquals("黄色预警", cell(w, 0, R.id.level));
        // Page 1 holds 10 rows; onLoad appends page 2 for 20, and onRefresh drops back to a single
        // page of 10 with the same first row, so a refresh replaces the list rather than appending
        // to it.
        week.onLoad();
        Wait.until("weekly page 2", () -> rows(week) == 20);
        week.onRefresh();
        Wait.until("weekly refresh", () -> rows(week) == 10);
        assertEquals("豆角", cell(w, 0, R.id.name));

        MonthFragment month = frag(a, MonthFragment.class);
        Wait.until("monthly averages", () -> rows(month) == 10);
        assertEquals("西红柿", cell(month.getView(), 0, R.id.name));
        assertEquals("比前半月涨3.14%", cell(month.getView(), 0, R.id.radio));
        // Same paging pattern as the weekly tab: 10, then 20 after load-more, then 10 again after
        // refresh.
        month.onLoad();
        Wait.until("monthly page 2", () -> rows(month) == 20);
        month.onRefresh();
        Wait.until("monthly refresh", () -> rows(month) == 10);
    }

    @Test
    public void zdyjFilterFromWeekChoiseRebuildsEveryTab() {
        ZDYJActivity a = zdyj(intent(ZDYJActivity.class));
        // The filter button starts the picker for a result, sending no provinceUrl extra; the
        // assertion message ties that absence to the cached province list.
        a.findViewById(R.id.choise).performClick();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(WeekChoiseActivity.class.getName(), asked.getComponent().getClassName());
        assertNull("the cached province list", asked.getStringExtra("provinceUrl"));

        WeekChoiseActivity<?> c = choise(asked);
        View list = c.getWindow().getDecorView();
        ((TabLayout) c.findViewById(R.id.tab)).getTabAt(1).select();
        // Tab 1 plus the 江苏省 row picks fruit in Jiangsu, and the row tap alone finishes the
        // picker.
        shadowOf((ListView) c.findViewById(R.id.listView)).performItemClick(row(list, R.id.type, "江苏省"));
        assertTrue(c.isFinishing());
        // Robolectric does not route the result back by itself, so the picker's own result intent
        // is delivered by hand.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, shadowOf(c).getResultIntent());

        assertEquals("江苏省-果品", text(a.getWindow().getDecorView(), R.id.info));
        // After the filter the screen holds four fragments. Each reloads for the new province and
        // category: the Jiangsu fruit data has 9 warnings in each warnings tab and 2 weekly
        // reports.
        assertEquals(4, a.getSupportFragmentManager().getFragments().size());
        WeekFragment week = frag(a, WeekFragment.class);
        MonthFragment month = frag(a, MonthFragment.class);
        WeekReportFragment reports = frag(a, WeekReportFragment.class);
        Wait.until("fruit warnings", () -> rows(week) == 9 && rows(month) == 9 && rows(reports) == 2);
        assertEquals("哈密瓜", cell(week.getView(), 0, R.id.name));
        assertEquals("苹果", cell(month.getView(), 0, R.id.name));
        assertEquals("苹果稳中有升，柑橘平稳", cell(reports.getView(), 0, R.id.reportSummary));
    }

    @Test
    public void reportListsPageAndRowOpensReport() {
        ZDYJActivity a = zdyj(intent(ZDYJActivity.class));
        WeekReportFragment week = frag(a, WeekReportFragment.class);
        MonthReportFragment month = frag(a, MonthReportFragment.class);
        Wait.until("reports", () -> rows(week) == 4 && rows(month) == 4);
        assertEquals("叶菜领涨，果菜高位趋稳", cell(week.getView(), 0, R.id.reportSummary));
        // Report titles begin with the category and report kind, followed by an opening bracket.
        assertTrue(cell(week.getView(), 0, R.id.reportTitle).startsWith("蔬菜价格周报（"));
        assertEquals("季节性上涨开始", cell(month.getView(), 1, R.id.reportSummary));
        week.onLoad();
        // Weekly reports hold 4 rows on page 1 and only 1 more on page 2, so the count settles at
        // 5.
        Wait.until("weekly reports page 2", () -> rows(week) == 5);

        // The title is captured before the click so the started ReportActivity can be checked to
        // carry that same row's ReportWeek under "data".
        String shown = cell(month.getView(), 1, R.id.reportTitle);
        assertTrue(shown.startsWith("蔬菜价格月报（"));
        shadowOf((ListView) month.getView().findViewById(R.id.listView)).performItemClick(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shown, ((ReportWeek) next.getSerializableExtra("data")).getTitle());
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, next).setup().get();
        // The report body is the last loadDataWithBaseURL given to the WebView; it must hold the
        // title as an h3 heading plus the summary text.
        String html = shadowOf((WebView) r.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h3>" + shown + "</h3>") && html.contains("季节性上涨开始"));
    }

    @Test
    public void weekChoiseReturnsDefaultsOrTheTabAndProvincePicked() {
        // With no extras the picker's defaults come back on submit: parentId 1, 蔬菜, 全国.
        WeekChoiseActivity<?> plain = choise(intent(WeekChoiseActivity.class));
        assertEquals("全国", cell(plain.getWindow().getDecorView(), 0, R.id.type));
        plain.findViewById(R.id.submit).performClick();
        assertResult(plain, 1, "蔬菜", "全国");

        WeekChoiseActivity<?> back = choise(intent(WeekChoiseActivity.class));
        // Back finishes the picker with RESULT_CANCELED instead of a result.
        back.findViewById(R.id.back).performClick();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());

        // As QSYCActivity starts it: provinces per category from the app's own server.
        WeekChoiseActivity<?> c = choise(intent(WeekChoiseActivity.class).putExtra("state", 1)
                .putExtra("provinceUrl", Constant.SERVIER_PATH + "/json/getTrendPrince.action"));
        View list = c.getWindow().getDecorView();
        // The category-specific list shows 15 provinces on the first tab, starting with 北京市.
        assertEquals(15, rows(list));
        assertEquals("北京市", cell(list, 0, R.id.type));
        ((TabLayout) c.findViewById(R.id.tab)).getTabAt(4).select();
        // Selecting tab 4 reloads the list, so the test waits for the 8 provinces of 畜产品.
        Wait.until("畜产品 provinces", () -> rows(list) == 8);
        shadowOf((ListView) c.findViewById(R.id.listView)).performItemClick(row(list, R.id.type, "江苏省"));
        // Tab 4 returns parentId 122, not 4 or 5, so the id comes from the category data rather
        // than the tab position.
        assertResult(c, 122, "畜产品", "江苏省");
    }

    @Test
    public void priceReportTabsShowCategoryBriefsAndPopupSwapsThem() {
        PriceReportActivity a = Robolectric.buildActivity(PriceReportActivity.class, intent(PriceReportActivity.class)).setup().get();
        TabLayout tab = a.findViewById(R.id.tab);
        assertEquals("周行情简报", tab.getTabAt(0).getText().toString());
        assertEquals("月行情简报", tab.getTabAt(1).getText().toString());
        // This fragment list is taken once; the popup later replaces the pages, so the list is
        // fetched again after the swap.
        List<Fragment> pages = a.getSupportFragmentManager().getFragments();
        Wait.until("vegetable briefs", () -> rows(pages.get(0)) == 4 && rows(pages.get(1)) == 4);
        assertEquals("叶菜涨幅居前", cell(pages.get(0).getView(), 0, R.id.reportSummary));
        assertTrue(cell(pages.get(0).getView(), 0, R.id.reportTitle).startsWith("蔬菜周行情简报（"));
        assertEquals("先涨后稳", cell(pages.get(1).getView(), 0, R.id.reportSummary));
        ((com.zhoufazhan.lib.refreshlayout.RefreshLayout.OnLoadListener) pages.get(0)).onLoad();
        // The load-more callback is called directly instead of scrolling; page 2 adds one brief,
        // taking the count from 4 to 5.
        Wait.until("weekly briefs page 2", () -> rows(pages.get(0)) == 5);

        a.findViewById(R.id.choise).performClick();
        // The category menu is a PopupWindow with 5 rows, and picking 果品 dismisses it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View menu = popup.getContentView();
        assertEquals(5, rows(menu));
        shadowOf((ListView) menu.findViewById(R.id.listView)).performItemClick(row(menu, R.id.popupText, "果品"));
        assertFalse(popup.isShowing());
        // Idling the main looper lets pending main-thread work, such as replacing the pages, run
        // before the fragment list is read again.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fruit = a.getSupportFragmentManager().getFragments();
        // The swap leaves exactly two pages, each showing the single fruit brief.
        assertEquals(2, fruit.size());
        Wait.until("fruit briefs", () -> rows(fruit.get(0)) == 1 && rows(fruit.get(1)) == 1);
        assertEquals("苹果小幅上涨", cell(fruit.get(0).getView(), 0, R.id.reportSummary));
        assertEquals("稳中有升", cell(fruit.get(1).getView(), 0, R.id.reportSummary));
    }

    @Test
    public void focusShowsProductAndEachEntryStartsItsScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FocusFragment.newInstance("36", "苹果")).commitNow();
        View v = host.getWindow().getDecorView();
        // Product id 36 maps to the pingguo drawable, checked by the resource id the drawable was
        // created from.
        assertEquals(R.drawable.pingguo, shadowOf(((ImageView) v.findViewById(R.id.pro_img)).getDrawable()).getCreatedFromResId());
        assertEquals("苹果每日行情", text(v, R.id.mrhqText));
        assertEquals("苹果价格走势", text(v, R.id.jgzsText));
        assertEquals("苹果价格预测", text(v, R.id.priceForecastsText));
        assertEquals("苹果涨跌预警", text(v, R.id.priceZdyjText));
        // These are parallel arrays: each entry view and the screen its click must start. Each
        // click carries the typeId and name given to newInstance.
        int[] entries = {R.id.mrhq, R.id.jgzs, R.id.priceForecasts, R.id.priceZdyj};
        Class<?>[] screens = {MRHQSearchActivity.class, SmallTrendActivity.class, PriceForecasterActivity.class, ZDYJActivity.class};
        Intent started = null;
        for (int i = 0; i < entries.length; i++) {
            v.findViewById(entries[i]).performClick();
            started = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("36", started.getStringExtra("typeId"));
            assertEquals("苹果", started.getStringExtra("name"));
        }
        // The warnings screen shows the product's category.
        ZDYJActivity a = zdyj(started);
        // started now holds the last intent, the one for the warnings screen. Its info text
        // reaches 全国-果品 only after a reply, hence the wait rather than a direct assert.
        Wait.until("category of 苹果", () -> text(a.getWindow().getDecorView(), R.id.info).equals("全国-果品"));
        WeekFragment week = frag(a, WeekFragment.class);
        Wait.until("fruit warnings", () -> rows(week) == 9);

        // An id with no matching drawable falls back to the app logo rather than an empty image.
        FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        other.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FocusFragment.newInstance("9999", "无图品种")).commitNow();
        ImageView img = other.findViewById(R.id.pro_img);
        assertNotNull(img.getDrawable());
        assertEquals(R.drawable.logo_njy, shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    /**
     * Every list page keeps its ListView under R.id.listView.
     */
    private static ListView listOf(Fragment f) {
        return f.getView().findViewById(R.id.listView);
    }

    /**
     * Joins each row's name and change into one string, so two pages compare equal only when they
     * show the same rows in the same order.
     */
    private static String shown(Fragment f) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rows(f); i++) b.append(cell(f.getView(), i, R.id.name)).append(cell(f.getView(), i, R.id.radio));
        return b.toString();
    }

    /** Each warnings page asks for its own province, whichever page was made last. */
    @Test
    public void warningPagesKeepTheirOwnProvince() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An empty province string is the nationwide page. The Jiangsu pages are made last, so any
        // province kept outside each page would be theirs by the time the nationwide pages
        // refresh.
        Fragment[] pages = {WeekFragment.newInstance("", 1), MonthFragment.newInstance("", 1),
                WeekFragment.newInstance("江苏省", 1), MonthFragment.newInstance("江苏省", 1)};
        for (Fragment f : pages) host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        Wait.until("warnings", () -> rows(pages[0]) > 0 && rows(pages[1]) > 0 && rows(pages[2]) > 0 && rows(pages[3]) > 0);
        String[] nationwide = {shown(pages[0]), shown(pages[1])};
        // The nationwide and Jiangsu weekly pages must differ; otherwise the equality checks below
        // would prove nothing.
        assertNotEquals(nationwide[0], shown(pages[2]));
        for (int i = 0; i < 2; i++) {
            Fragment f = pages[i];
            ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
            // Refreshing each of the two nationwide pages must reproduce exactly the rows captured
            // before.
            Wait.until("refreshed", () -> rows(f) > 0);
            assertEquals(nationwide[i], shown(f));
        }
    }

    /** A reply changes a list only on the main thread, where its adapter is told; a refresh tells it too. */
    @Test
    public void reportListsChangeWithTheirAdapterNotified() throws Exception {
        // Reflection reaches OkHttpUtil's static client, so the test can watch its dispatcher for
        // calls in flight.
        Field client = OkHttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        ZDYJActivity a = zdyj(intent(ZDYJActivity.class));
        Fragment[] pages = {frag(a, WeekFragment.class), frag(a, MonthFragment.class), frag(a, WeekReportFragment.class), frag(a, MonthReportFragment.class)};
        // Page-1 row counts, in the same order as pages.
        int[] page1 = {10, 10, 4, 4};
        Wait.until("all pages", () -> rows(pages[0]) == 10 && rows(pages[1]) == 10 && rows(pages[2]) == 4 && rows(pages[3]) == 4);
        for (int i = 0; i < 4; i++) {
            ListView list = listOf(pages[i]);
            ((SwipeRefreshLayout.OnRefreshListener) pages[i]).onRefresh();
            // ListView.getCount reports the count it last learned from its adapter, so equal
            // counts mean every change so far was announced. It is checked right after onRefresh
            // and again once no call is in flight.
            assertEquals(list.getCount(), list.getAdapter().getCount());
            // Polls in real time until the dispatcher has no running call; the reply's main-thread
            // effect may still be pending, hence the Wait afterwards.
            while (calls.runningCallsCount() > 0) {
                Thread.sleep(10);
            }
            assertEquals(list.getCount(), list.getAdapter().getCount());
            Fragment f = pages[i];
            int n = page1[i];
            Wait.until("refreshed", () -> rows(f) == n);
        }
    }

    /** A dropped connection stops the footer or spinner, and the page it failed on is asked for again. */
    @Test
    public void failedLoadsStopTheirIndicatorAndKeepTheirPage() {
        ZDYJActivity a = zdyj(intent(ZDYJActivity.class));
        // Each row gives the page class, the server path to take down, the rows on page 1 and the
        // rows after page 2.
        Object[][] pages = {{WeekFragment.class, "/cropguard/fluctuationWarningWeek", 10, 20},
                {MonthFragment.class, "/cropguard/fluctuationWarningMonth", 10, 20},
                {WeekReportFragment.class, "/hqt/json/getWeekReport.action", 4, 5},
                {MonthReportFragment.class, "/hqt/json/getMonthReport.action", 4, 5}};
        for (Object[] p : pages) {
            Fragment f = (Fragment) frag(a, (Class<?>) p[0]);
            RefreshLayout layout = f.getView().findViewById(R.id.refreshLayout);
            Wait.until("page 1", () -> rows(f) == (int) p[2]);
            // Marks the page's path down; the finally block takes it off even if an assert fails,
            // so the next page and later tests load normally.
            StandInServer.DOWN.put((String) p[1], 0);
            try {
                // Loading is switched on by hand so the footer appears and the failed onLoad has a
                // footer to take away.
                layout.setLoading(true);
                assertEquals(1, listOf(f).getFooterViewsCount());
                ((RefreshLayout.OnLoadListener) f).onLoad();
                Wait.until("footer gone", () -> listOf(f).getFooterViewsCount() == 0);
                StandInServer.DOWN.remove(p[1]);
                ((RefreshLayout.OnLoadListener) f).onLoad();
                // The failed load must not have moved the page on: with the path back, one more
                // onLoad yields page 2 exactly, 20 or 5 rows.
                Wait.until("page 2", () -> rows(f) == (int) p[3]);
                StandInServer.DOWN.put((String) p[1], 0);
                layout.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
                // A failing refresh must still clear the spinner that was switched on just before
                // it.
                Wait.until("spinner stopped", () -> !layout.isRefreshing());
            } finally {
                StandInServer.DOWN.remove(p[1]);
            }
        }
    }
}
