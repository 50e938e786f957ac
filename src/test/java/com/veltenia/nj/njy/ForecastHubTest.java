/*
 * Exercises the forecast hub and its three tabs: a pie of rise, flat and fall shares, a pie of
 * price factors, and a column chart of each product's weekly change. It also covers the VIP-only
 * filter, whose result rebuilds all three tabs, the trend and factor article lists with their
 * paging, refresh and failure handling, and the three-part article detail. The chart helpers wait
 * for an expected number of slices or columns before reading values, because the data arrives
 * after setup. Tests that mark an endpoint in StandInServer.DOWN or change the default Locale undo
 * the change in finally. Some tests host the fragments alone on a bare FragmentActivity through
 * TrendTest.host.
 */
package com.veltenia.nj.njy;

import static com.veltenia.nj.njy.Lists.cell;
import static com.veltenia.nj.njy.Lists.frag;
import static com.veltenia.nj.njy.Lists.rows;
import static com.veltenia.nj.njy.Lists.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;
import com.veltenia.nj.njy.activity.ArticleDetailActivity;
import com.veltenia.nj.njy.activity.QSYCActivity;
import com.veltenia.nj.njy.activity.ReasonArticleActivity;
import com.veltenia.nj.njy.activity.TrendArticleActivity;
import com.veltenia.nj.njy.activity.VipActivity;
import com.veltenia.nj.njy.activity.WeekChoiseActivity;
import com.veltenia.nj.njy.fragment.ArticleAnalysisFragment;
import com.veltenia.nj.njy.fragment.ArticleContentFragment;
import com.veltenia.nj.njy.fragment.ArticlePredictionFragment;
import com.veltenia.nj.njy.fragment.VisualFragment;
import com.veltenia.nj.njy.fragment.ZdycFragment;
import com.veltenia.nj.njy.fragment.ZdysFragment;
import com.veltenia.nj.njy.model.NewArticle;
import com.veltenia.nj.njy.model.User;
import com.veltenia.nj.njy.util.UserInfo;
import com.zhoufazhan.lib.refreshlayout.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

import standin.StandInServer;

/** The forecast hub (QSYCActivity) with its three tabs, the trend and factor article lists, the article detail. */
@RunWith(RobolectricTestRunner.class)
public class ForecastHubTest {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Launches the hub with no extras. The first test shows its default selection as 全国-蔬菜.
     */
    private static QSYCActivity qsyc() {
        return Robolectric.buildActivity(QSYCActivity.class, intent(QSYCActivity.class)).setup().get();
    }

    /** The pie of a tab, once it has drawn n slices. */
    private static PieChartView pie(Fragment f, int n) {
        PieChartView pie = f.getView().findViewById(R.id.pie);
        // The slice count is the only sign that data has arrived. Reading values before it matches
        // could see a chart that is not yet filled.
        Wait.until(n + " slices", () -> pie.getPieChartData().getValues().size() == n);
        return pie;
    }

    /**
     * Copies the slice values in slice order, so a whole pie can be compared with
     * assertArrayEquals.
     */
    private static float[] shares(PieChartView pie) {
        List<SliceValue> values = pie.getPieChartData().getValues();
        float[] out = new float[values.size()];
        for (int i = 0; i < out.length; i++) out[i] = values.get(i).getValue();
        return out;
    }

    /**
     * Waits for n columns, then returns the chart's own column list.
     */
    private static List<Column> columns(VisualFragment f, int n) {
        ColumnChartView chart = f.getView().findViewById(R.id.visualChart);
        Wait.until(n + " columns", () -> chart.getColumnChartData().getColumns().size() == n);
        return chart.getColumnChartData().getColumns();
    }

    private static Intent next(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void forecastTabDrawsSharesAndOpensTrendArticles() {
        QSYCActivity a = qsyc();
        assertEquals("全国-蔬菜", text(a.getWindow().getDecorView(), R.id.info));
        TabLayout tab = a.findViewById(R.id.tab);
        assertEquals("涨跌预测", tab.getTabAt(0).getText().toString());
        ZdycFragment f = frag(a, ZdycFragment.class);
        PieChartView pie = pie(f, 3);
        // 8 rising, 5 flat, 7 falling products: rise, flat, fall in that order.
        assertArrayEquals(new float[]{40f, 25f, 35f}, shares(pie), 0.001f);
        assertEquals("全国蔬菜价格未来1-3个月整体看涨", text(f.getView(), R.id.title));

        // Selecting slice 2, the fall slice, starts the trend list with trend 3. Slice index plus
        // one gives the trend, and the 涨, 平 and 跌 buttons below send 1, 2 and 3 in that order.
        pie.selectValue(new SelectedValue(2, 0, SelectedValue.SelectedValueType.NONE));
        Intent fall = next(a, TrendArticleActivity.class);
        assertEquals(3, fall.getIntExtra("trend", 0));
        assertEquals("全国", fall.getStringExtra("province"));
        // typeId 1 is the product type the hub shows by default, 蔬菜.
        assertEquals(1, fall.getIntExtra("typeId", 0));
        int[] buttons = {R.id.zhang, R.id.ping, R.id.die};
        for (int i = 0; i < 3; i++) {
            f.getView().findViewById(buttons[i]).performClick();
            assertEquals(i + 1, next(a, TrendArticleActivity.class).getIntExtra("trend", 0));
        }
    }

    @Test
    public void filterNeedsVipAndItsChoiceRebuildsAllThreeTabs() {
        QSYCActivity a = qsyc();
        a.findViewById(R.id.choise).performClick();
        // A user who is not VIP is sent to VipActivity with type 1 and not to the filter.
        assertEquals(1, next(a, VipActivity.class).getIntExtra("type", 0));

        // A VIP user, saved the way the app saves a user the server returned.
        User vip = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                .fromJson("{\"id\":8801,\"tel\":\"13800008801\",\"vip\":1,\"vipEndTime\":\"2099-12-31 00:00:00\"}", User.class);
        // Once a VIP user is saved, the same click starts the filter screen for a result.
        UserInfo.saveUser(a, vip);
        a.findViewById(R.id.choise).performClick();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(WeekChoiseActivity.class.getName(), asked.getComponent().getClassName());
        String url = asked.getStringExtra("provinceUrl");
        // The province URL must be the app's configured server path and not a private-network
        // host.
        assertFalse(url, url.contains("192.168."));
        assertEquals(Constant.SERVIER_PATH + "/json/getTrendPrince.action", url);

        WeekChoiseActivity<?> c = Robolectric.buildActivity(WeekChoiseActivity.class, asked).setup().get();
        View list = c.getWindow().getDecorView();
        Wait.until("provinces from the app's server", () -> rows(list) == 15);
        ((TabLayout) c.findViewById(R.id.tab)).getTabAt(4).select();
        // The chooser shows 15 provinces on its first tab and 8 on tab 4, 畜产品.
        Wait.until("畜产品 provinces", () -> rows(list) == 8);
        c.findViewById(R.id.submit).performClick();
        // The chooser's result intent is passed back to the hub as its activity result, which is
        // how the hub learns the new choice.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, shadowOf(c).getResultIntent());

        assertEquals("全国-畜产品", text(a.getWindow().getDecorView(), R.id.info));
        ZdycFragment zdyc = frag(a, ZdycFragment.class);
        // With the new type, the rise, flat and fall shares become 0, 40 and 60, and the title
        // turns to 看跌.
        assertArrayEquals(new float[]{0f, 40f, 60f}, shares(pie(zdyc, 3)), 0.001f);
        assertEquals("全国畜产品价格未来1-3个月整体看跌", text(zdyc.getView(), R.id.title));
        ZdysFragment zdys = frag(a, ZdysFragment.class);
        // The factor and visual tabs reload for 畜产品 too, showing 5 slices and 5 columns.
        pie(zdys, 5);
        assertEquals("疫病", text(zdys.getView(), R.id.first));
        VisualFragment visual = frag(a, VisualFragment.class);
        assertEquals("全国畜产品各品种价格涨跌幅(本周比上周)", text(visual.getView(), R.id.title));
        columns(visual, 5);
    }

    @Test
    public void factorTabShowsFactorsAndOpensTheirArticles() {
        QSYCActivity a = qsyc();
        ZdysFragment f = frag(a, ZdysFragment.class);
        View v = f.getView();
        // Seven factor shares are drawn. The legend has eight labels, so the eighth stays empty.
        assertArrayEquals(new float[]{25f, 20f, 20f, 15f, 10f, 5f, 5f}, shares(pie(f, 7)), 0.001f);
        assertEquals("全国蔬菜价格涨跌影响因素分析(未来1-3个月)", text(v, R.id.title));
        int[] legend = {R.id.first, R.id.second, R.id.third, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight};
        String[] names = {"产量", "季节", "运输", "天气", "需求", "WTI", "节日", ""};
        for (int i = 0; i < legend.length; i++) assertEquals(names[i], text(v, legend[i]));

        v.findViewById(R.id.first).performClick();
        Intent i = next(a, ReasonArticleActivity.class);
        assertEquals("产量", i.getStringExtra("reason"));
        // ys_id is the id of the tapped factor.
        assertEquals(4, i.getIntExtra("ys_id", 0));
        // The default of -1 separates a trend of 0 that was sent from an extra that is missing.
        assertEquals(0, i.getIntExtra("trend", -1));
        assertEquals("全国", i.getStringExtra("province"));
        assertEquals(1, i.getIntExtra("typeId", 0));
    }

    @Test
    public void visualTabShowsEachProductsWeeklyChange() {
        QSYCActivity a = qsyc();
        VisualFragment f = frag(a, VisualFragment.class);
        assertEquals("全国蔬菜各品种价格涨跌幅(本周比上周)", text(f.getView(), R.id.title));
        List<Column> columns = columns(f, 20);
        ColumnChartView chart = f.getView().findViewById(R.id.visualChart);
        assertEquals("豆角", new String(chart.getColumnChartData().getAxisXBottom().getValues().get(0).getLabelAsChars()));
        // The first column is 豆角 at 3.69. The loop then checks that each column's value is not
        // above the one before it.
        assertEquals(3.69f, columns.get(0).getValues().get(0).getValue(), 0.001f);
        for (int i = 1; i < columns.size(); i++)
            assertTrue("largest rise first", columns.get(i - 1).getValues().get(0).getValue() >= columns.get(i).getValues().get(0).getValue());

        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // On the visual tab, index 2, the filter button shows no text and cannot be clicked.
        assertEquals("", text(a.getWindow().getDecorView(), R.id.choise));
        assertFalse(a.findViewById(R.id.choise).isClickable());
    }

    /** The extras ZdycFragment's 看涨 button sends. */
    private static TrendArticleActivity trendArticles() {
        return Robolectric.buildActivity(TrendArticleActivity.class, intent(TrendArticleActivity.class)
                .putExtra("province", "全国").putExtra("typeId", 1).putExtra("ys_id", 0).putExtra("trend", 1)).setup().get();
    }

    @Test
    public void trendArticlesPageRefreshAndOpenTheirThreeParts() {
        TrendArticleActivity t = trendArticles();
        View v = t.getWindow().getDecorView();
        assertEquals("全国蔬菜看涨的趋势分析文章", text(v, R.id.title));
        // Page 1 shows 4 articles and the last page adds 1. A refresh then brings the count back
        // to 4, so it replaces the rows and does not append to them.
        Wait.until("page 1", () -> rows(v) == 4);
        assertEquals("降温来袭，北方蔬菜价格进入上行通道", cell(v, 0, R.id.articleTitle));
        t.onLoad();
        Wait.until("last page", () -> rows(v) == 5);
        t.onRefresh();
        Wait.until("refresh", () -> rows(v) == 4);

        shadowOf((ListView) t.findViewById(R.id.listView)).performItemClick(0);
        Intent i = next(t, ArticleDetailActivity.class);
        ArticleDetailActivity d = Robolectric.buildActivity(ArticleDetailActivity.class, i).setup().get();
        // The main looper is drained so that the detail's tab fragments are attached and filled
        // before their text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("降温来袭，北方蔬菜价格进入上行通道", text(d.getWindow().getDecorView(), R.id.title));
        TabLayout tab = d.findViewById(R.id.tab);
        // The three tab titles are joined into one string so that one assertion checks their
        // order.
        assertEquals("正文 分析 预测", tab.getTabAt(0).getText() + " " + tab.getTabAt(1).getText() + " " + tab.getTabAt(2).getText());
        View content = frag(d, ArticleContentFragment.class).getView();
        assertTrue(text(content, R.id.articleText).startsWith("受冷空气影响，北方多地气温下降明显"));
        assertTrue(text(content, R.id.articleInfo).endsWith("影响因素：天气、季节、运输"));
        assertTrue(text(frag(d, ArticleAnalysisFragment.class).getView(), R.id.articleText).startsWith("低温使露地菜减产"));
        assertTrue(text(frag(d, ArticlePredictionFragment.class).getView(), R.id.articleText).startsWith("预计未来1-3个月北方蔬菜价格以上涨为主"));
    }

    @Test
    public void trendArticlesChangeOnlyWithTheListViewsNotice() throws InterruptedException {
        TrendArticleActivity t = trendArticles();
        ListView l = t.findViewById(R.id.listView);
        Wait.until("page 1", () -> rows(l.getRootView()) == 4);
        t.onLoad();
        Thread.sleep(1000); // page 2 comes back meanwhile, on a network thread
        // ListView.getCount is the count the list last took from its adapter. It still matches the
        // adapter after page 2 came back on another thread, which shows the data did not change
        // without the list being told.
        assertEquals(l.getCount(), l.getAdapter().getCount());
        Wait.until("page 2", () -> rows(l.getRootView()) == 5);
        t.onRefresh();
        assertEquals(l.getCount(), l.getAdapter().getCount());
    }

    @Test
    public void trendArticlesStopTheirIndicatorWhenTheRequestFails() {
        TrendArticleActivity t = trendArticles();
        ListView l = t.findViewById(R.id.listView);
        RefreshLayout r = t.findViewById(R.id.refreshLayout);
        Wait.until("page 1", () -> rows(l.getRootView()) == 4);
        StandInServer.DOWN.put("/hqt/json/trendArticle.action", 0);
        try {
            r.setRefreshing(true);
            t.onRefresh();
            Wait.until("the refresh spinner stops", () -> !r.isRefreshing());
            // The footer has to exist before onLoad, so that the check below can see it removed.
            r.setLoading(true); // as its scroll listener does before onLoad
            assertEquals(1, l.getFooterViewsCount());
            t.onLoad();
            Wait.until("the load-more footer goes", () -> l.getFooterViewsCount() == 0);
        } finally {
            StandInServer.DOWN.remove("/hqt/json/trendArticle.action");
        }
        t.onLoad();
        // With 5 articles, page 2 holds 1 row and page 1 holds 4. A count of 1 therefore shows
        // that the failed page 2 was asked for again.
        Wait.until("page 2 asked again", () -> rows(l.getRootView()) == 1);
    }

    @Test
    public void forecastSharesUnderACommaDecimalLocale() {
        Locale before = Locale.getDefault();
        // German formatting uses a comma as the decimal separator, and the shares must still come
        // out as 40, 25 and 35. The default Locale is shared by the whole JVM, so it is restored
        // in finally.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertArrayEquals(new float[]{40f, 25f, 35f}, shares(pie(frag(qsyc(), ZdycFragment.class), 3)), 0.001f);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void tabsOfTwoProvincesAtOnceKeepTheirOwn() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Two provinces are hosted side by side, to check that each fragment keeps its own
        // province and does not take the other's.
        ZdycFragment zdyc = TrendTest.host(a, ZdycFragment.newInstance(1, "全国"));
        ZdysFragment zdys = TrendTest.host(a, ZdysFragment.newInstance(1, "全国"));
        // 西藏自治区 has no price records: its forecast counts are all zero.
        ZdycFragment noCounts = TrendTest.host(a, ZdycFragment.newInstance(1, "西藏自治区"));
        TrendTest.host(a, ZdysFragment.newInstance(1, "西藏自治区"));
        // Zero counts leave no shares to draw, so the title shows 暂无分析数据 instead.
        Wait.until("no counts", () -> text(noCounts.getView(), R.id.title).equals("暂无分析数据"));
        assertArrayEquals(new float[]{40f, 25f, 35f}, shares(pie(zdyc, 3)), 0.001f);
        assertEquals("全国蔬菜价格未来1-3个月整体看涨", text(zdyc.getView(), R.id.title));
        zdyc.getView().findViewById(R.id.zhang).performClick();
        // Even after the 西藏自治区 fragments have loaded, the 全国 fragments still send 全国 in their
        // clicks.
        assertEquals("全国", next(a, TrendArticleActivity.class).getStringExtra("province"));
        pie(zdys, 7);
        zdys.getView().findViewById(R.id.first).performClick();
        assertEquals("全国", next(a, ReasonArticleActivity.class).getStringExtra("province"));
    }

    @Test
    public void factorLabelsOpenNothingWithoutFactors() {
        // With the factor endpoint marked down, no factors load, and tapping the first label must
        // start no activity.
        StandInServer.DOWN.put("/hqt/json/trendReason.action", 0);
        try {
            FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            TrendTest.host(a, ZdysFragment.newInstance(1, "全国")).getView().findViewById(R.id.first).performClick();
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            StandInServer.DOWN.remove("/hqt/json/trendReason.action");
        }
    }

    @Test
    public void reasonArticlesListTheTappedFactorsArticles() {
        QSYCActivity a = qsyc();
        // Selecting slice 0, 产量, starts the factor article list for that factor.
        pie(frag(a, ZdysFragment.class), 7).selectValue(new SelectedValue(0, 0, SelectedValue.SelectedValueType.NONE));
        ReasonArticleActivity r = Robolectric.buildActivity(ReasonArticleActivity.class, next(a, ReasonArticleActivity.class)).setup().get();
        View v = r.getWindow().getDecorView();
        assertEquals("全国蔬菜价格受“产量”影响的分析文章", text(v, R.id.title));
        Wait.until("articles on 产量", () -> rows(v) == 4);
        r.onLoad();
        Wait.until("page 2", () -> rows(v) == 5);
        ListView l = r.findViewById(R.id.listView);
        // Every row on both pages must list 产量 among its factors.
        for (int i = 0; i < 5; i++)
            assertTrue(((NewArticle) l.getAdapter().getItem(i)).getFactors().contains("产量"));
    }
}
