/*
 * Drives the discovery screens under Robolectric against the app's request endpoints, from the
 * menu dialogs of DiscoveryActivity to the list screens, and from there to the article and policy
 * detail screens. The menu test checks which screen each dialog item starts and whether its label
 * arrives as the "type" or the "category" extra. The list tests check the first page, the page
 * after it, a load past the end, and the detail content a tapped row leads to. One test marks the
 * policy endpoint in the static StandInServer.DOWN map and removes it in finally, so the tests
 * after it see a working endpoint.
 */
package com.veltenia.nj.njy;

import static com.veltenia.nj.njy.SupplyDemandTest.rows;
import static com.veltenia.nj.njy.SupplyDemandTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.veltenia.nj.njy.activity.DiscoveryActivity;
import com.veltenia.nj.njy.activity.DiscoveryListActivity;
import com.veltenia.nj.njy.activity.HuafeiAndNongyaoActivity;
import com.veltenia.nj.njy.activity.HuiNongActivity;
import com.veltenia.nj.njy.activity.HuiNongDetailActivity;
import com.veltenia.nj.njy.activity.MarketActivity;
import com.zhoufazhan.lib.refreshlayout.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    /**
     * Builds an explicit launch intent for buildActivity that targets the given screen class
     * inside the Robolectric application.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Takes the next started activity that the shadow recorded and fails unless its class is
     * screen. If nothing was started, i is null and the test fails with a NullPointerException,
     * not an assertion error.
     */
    private static Intent next(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Runs the tasks queued on the main looper, so that UI work posted by callbacks is done before
     * the test asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Page 1 holds 10 rows, one load adds the rest up to total, and a load past the last page adds nothing. */
    private static void pagesTo(ListView list, int textId, Runnable load, int total) {
        Wait.until("page 1", () -> rows(list, textId).size() == 10);
        load.run();
        Wait.until("page 2", () -> rows(list, textId).size() == total);
        // This load asks for the page after the last one, and no row count change will signal that
        // it has finished. So the helper drains the looper and checks that the count is still
        // total: with 12 rows the counts go 10, 12, 12.
        load.run();
        idle();
        assertEquals(total, rows(list, textId).size());
    }

    @Test
    public void menuItemsOpenTheirScreensWithTheirExtras() {
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked.
        DiscoveryActivity a = Robolectric.buildActivity(DiscoveryActivity.class).setup().get();
        // Each row lists the button that opens a menu, the item to click in that menu, the screen
        // that must start, and the label that screen must receive.
        Object[][] items = {
                {R.id.huafei, R.id.price, DiscoveryListActivity.class, "化肥价格行情"},
                {R.id.huafei, R.id.market, DiscoveryListActivity.class, "化肥市场分析"},
                {R.id.huafei, R.id.yuanliao, DiscoveryListActivity.class, "化肥原料价格"},
                {R.id.huafei, R.id.factory, DiscoveryListActivity.class, "化肥厂家报价"},
                {R.id.huafei, R.id.guoji, DiscoveryListActivity.class, "化肥国际市场"},
                {R.id.nongyao, R.id.ny_price, DiscoveryListActivity.class, "农药价格行情"},
                {R.id.nongyao, R.id.baike, DiscoveryListActivity.class, "农药百科"},
                {R.id.huinong, R.id.type1, HuiNongActivity.class, "法规政策"},
                {R.id.huinong, R.id.type2, HuiNongActivity.class, "农业部规章"},
                {R.id.huinong, R.id.type3, HuiNongActivity.class, "强农惠农政策"},
                {R.id.huinong, R.id.type4, HuiNongActivity.class, "其他涉农规章"},
                {R.id.huinong, R.id.type5, HuiNongActivity.class, "地方规章"},
                {R.id.huinong, R.id.type6, HuiNongActivity.class, "相关解读"},
                {R.id.hangqing, R.id.shichang, MarketActivity.class, "市场动态"},
                {R.id.hangqing, R.id.guoji, MarketActivity.class, "国际动态"}};
        for (Object[] item : items) {
            a.findViewById((int) item[0]).performClick();
            // The most recent dialog is the menu that the button click just showed.
            Dialog menu = ShadowDialog.getLatestDialog();
            menu.findViewById((int) item[1]).performClick();
            // Choosing an item must close the menu as well as start the screen.
            assertFalse(menu.isShowing());
            Intent i = next(a, (Class<?>) item[2]);
            // MarketActivity gets the label as "category" and no "type", while the other screens
            // get it as "type".
            if (item[2] == MarketActivity.class) {
                assertEquals("category", item[3], i.getStringExtra("category"));
                assertNull(i.getStringExtra("type"));
            } else {
                assertEquals(item[3], i.getStringExtra("type"));
            }
        }
        // The 分析 item opens a second list dialog. Its position 1 starts MarketActivity with
        // category 分析预测 and type 菜果, and joining the two extras with "|" checks both in one
        // assertion.
        a.findViewById(R.id.hangqing).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fenxi).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(types.getListView()).performItemClick(1);
        Intent i = next(a, MarketActivity.class);
        assertEquals("分析预测|菜果", i.getStringExtra("category") + "|" + i.getStringExtra("type"));
    }

    @Test
    public void articleListsPageByTypeAndCategoryAndOpenTheArticle() {
        DiscoveryListActivity list = Robolectric.buildActivity(DiscoveryListActivity.class,
                intent(DiscoveryListActivity.class).putExtra("type", "化肥价格行情")).setup().get();
        assertEquals("化肥价格行情", ((TextView) list.findViewById(R.id.title)).getText().toString());
        ListView rows = list.findViewById(R.id.listView);
        // With 12 articles, page 1 shows 10 and one more load adds the last 2.
        pagesTo(rows, R.id.article_title, list::onLoad, 12);
        // The newest issue comes first, so 第12期 is at index 0 and 第1期 at index 11.
        assertEquals("山东市场尿素出厂价格行情（第12期）", rows(rows, R.id.article_title).get(0));
        assertEquals("四川市场碳酸氢铵出厂价格行情（第1期）", rows(rows, R.id.article_title).get(11));

        tap(rows, R.id.article_title, "山东市场尿素出厂价格行情（第12期）");
        Intent article = next(list, HuafeiAndNongyaoActivity.class);
        assertEquals("山东市场尿素出厂价格行情（第12期）", article.getStringExtra("title"));
        // The detail screen shows the article as HTML through loadDataWithBaseURL, so the test
        // reads the data of the last such call from the WebView shadow.
        HuafeiAndNongyaoActivity shown = Robolectric.buildActivity(HuafeiAndNongyaoActivity.class, article).setup().get();
        assertTrue(shadowOf((WebView) shown.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .startsWith("<p>本期山东地区尿素出厂报价整体平稳"));

        MarketActivity grain = Robolectric.buildActivity(MarketActivity.class, intent(MarketActivity.class)
                .putExtra("category", "分析预测").putExtra("type", "粮食")).setup().get();
        // When a screen gets both extras, its title joins the category and the type with "·".
        assertEquals("分析预测·粮食", ((TextView) grain.findViewById(R.id.title)).getText().toString());
        ListView grainRows = grain.findViewById(R.id.listView);
        // The comparison uses the whole list, so both the rows and their order must match.
        Wait.until("分析预测 粮食", () -> rows(grainRows, R.id.article_title).equals(Arrays.asList("粮食市场近期分析预测", "粮食市场后期分析预测")));
        MarketActivity news = Robolectric.buildActivity(MarketActivity.class, intent(MarketActivity.class)
                .putExtra("category", "国际动态")).setup().get();
        ListView newsRows = news.findViewById(R.id.listView);
        Wait.until("国际动态", () -> rows(newsRows, R.id.article_title).equals(Arrays.asList("国际小麦价格震荡", "国际大豆供应充足", "全球玉米产量预期上调")));
    }

    @Test
    public void policiesPageByTypeAndOpenTheirContent() {
        HuiNongActivity a = Robolectric.buildActivity(HuiNongActivity.class, intent(HuiNongActivity.class).putExtra("type", "法规政策")).setup().get();
        assertEquals("法规政策", ((TextView) a.findViewById(R.id.title)).getText().toString());
        ListView list = a.findViewById(R.id.listView);
        pagesTo(list, R.id.hn_title, a::onLoad, 12);
        assertEquals("中华人民共和国农业法", rows(list, R.id.hn_title).get(0));

        tap(list, R.id.hn_title, "中华人民共和国乡村振兴促进法");
        Intent i = next(a, HuiNongDetailActivity.class);
        // The detail screen is chosen by the tapped row's content id and not by its title.
        assertEquals(11, i.getIntExtra("contentId", 0));
        HuiNongDetailActivity d = Robolectric.buildActivity(HuiNongDetailActivity.class, i).setup().get();
        assertEquals("中华人民共和国乡村振兴促进法", ((TextView) d.findViewById(R.id.texttitle)).getText().toString());
        WebView web = d.findViewById(R.id.webView);
        // The detail loads its body in the background, so the test waits until the WebView has
        // received data before checking it.
        Wait.until("content", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data
                .startsWith("<h3>中华人民共和国乡村振兴促进法</h3><p>中华人民共和国乡村振兴促进法是我国农业领域的重要法律。</p>"));

        HuiNongActivity local = Robolectric.buildActivity(HuiNongActivity.class, intent(HuiNongActivity.class).putExtra("type", "地方规章")).setup().get();
        ListView localList = local.findViewById(R.id.listView);
        // 地方规章 has 2 rows, fewer than one page.
        Wait.until("地方规章", () -> rows(localList, R.id.hn_title).size() == 2);
    }

    /** A dropped connection stops the footer or spinner, the failed page is asked for again, and a refresh leaves no stale row to tap. */
    @Test
    public void policiesStopTheirIndicatorOnADroppedConnection() {
        HuiNongActivity a = Robolectric.buildActivity(HuiNongActivity.class, intent(HuiNongActivity.class).putExtra("type", "法规政策")).setup().get();
        ListView list = a.findViewById(R.id.listView);
        RefreshLayout layout = a.findViewById(R.id.refreshLayout);
        Wait.until("page 1", () -> rows(list, R.id.hn_title).size() == 10);
        String path = "/hqt/json/huinong.action";
        // While the path is in DOWN, requests to the policy endpoint fail.
        StandInServer.DOWN.put(path, 0);
        try {
            // setLoading(true) adds the load-more footer the way the list's scroll listener would
            // before it calls onLoad.
            layout.setLoading(true);
            assertEquals(1, list.getFooterViewsCount());
            a.onLoad();
            Wait.until("footer gone", () -> list.getFooterViewsCount() == 0);
            StandInServer.DOWN.remove(path);
            // With the endpoint back, one load brings the count from 10 to 12. This shows that the
            // page which failed is asked for again and is not skipped.
            a.onLoad();
            Wait.until("page 2", () -> rows(list, R.id.hn_title).size() == 12);
            StandInServer.DOWN.put(path, 0);
            layout.setRefreshing(true);
            // onRefresh clears the rows before its request is answered, which is why the empty
            // check needs no wait. The failed request then has to stop the spinner.
            a.onRefresh();
            assertTrue(rows(list, R.id.hn_title).isEmpty());
            Wait.until("spinner stopped", () -> !layout.isRefreshing());
        } finally {
            StandInServer.DOWN.remove(path);
        }
    }
}
