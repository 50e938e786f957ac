package com.veltenia.nj.njy;

import static com.veltenia.nj.njy.MarketTest.TODAY;
import static com.veltenia.nj.njy.MarketTest.dialogMessage;
import static com.veltenia.nj.njy.MarketTest.find;
import static com.veltenia.nj.njy.MarketTest.layOut;
import static com.veltenia.nj.njy.MarketTest.next;
import static com.veltenia.nj.njy.MarketTest.pick;
import static com.veltenia.nj.njy.MarketTest.signIn;
import static com.veltenia.nj.njy.MarketTest.tap;
import static com.veltenia.nj.njy.MarketTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.veltenia.nj.njy.activity.LargeTrendActivity;
import com.veltenia.nj.njy.activity.LoginActivity;
import com.veltenia.nj.njy.activity.MRHQActivity;
import com.veltenia.nj.njy.activity.MRHQSearchActivity;
import com.veltenia.nj.njy.activity.PriceForecasterActivity;
import com.veltenia.nj.njy.activity.PriceMapActivity;
import com.veltenia.nj.njy.activity.SearchActivity;
import com.veltenia.nj.njy.activity.SmallTrendActivity;
import com.veltenia.nj.njy.activity.VipActivity;
import com.veltenia.nj.njy.inter.PinyinComparator;
import com.veltenia.nj.njy.model.PriceType;
import com.zhoufazhan.lib.refreshlayout.RefreshLayout;

import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Product search, the product page and the filtered price search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Explicit intent for a screen, built on the Robolectric application.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Product page for an id and display name, fully set up; callers only wait afterwards, with no
     * further call needed to start the price load.
     */
    private static MRHQActivity productPage(String id, String name) {
        return Robolectric.buildActivity(MRHQActivity.class, intent(MRHQActivity.class).putExtra("id", id).putExtra("name", name)).setup().get();
    }

    /**
     * Lays the list out first, because a ListView that has not been laid out has no child views.
     * Only the visible rows are read, so a long result is cut to what fits.
     */
    private static List<String> names(ListView list, int id) {
        layOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), id));
        }
        return out;
    }

    /**
     * Extras come as key, value pairs compared with equals, so the type matters: the pTypeId check
     * passes the int 1, not the string "1".
     */
    private static void assertOpens(Intent started, Class<?> screen, Object... extras) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], started.getExtras().get((String) extras[i]));
        }
    }

    /** Drags again and again until the condition holds. */
    private static void swipe(View v, float from, float to, String what, BooleanSupplier until) {
        // Runs at most 12 drags and stops early once the condition holds; the final Wait.until
        // fails the test if twelve were not enough.
        for (int i = 0; i < 12 && !until.getAsBoolean(); i++) {
            drag(v, from, to);
            Wait.until("the list", () -> true);
        }
        Wait.until(what, until);
    }

    /** A finger's drag over a view, from y to y. */
    private static void drag(View v, float from, float to) {
        // Sends a down at the start y, then ten moves 30 ms apart, each a tenth of the distance,
        // then an up at the end, with x fixed at 50. Advancing the shadow clock gives the events
        // rising times, so the drag has a speed. From 180 to 20 the moves step by -16: 164, 148,
        // down to 20.
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(30));
            v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 50, from + (to - from) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, to, 0));
    }

    @Test
    public void searchShowsCategoriesAndFiltersByNameOrPinyinAndOpensTheProduct() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Product types arrive from the server, so the test waits for the grid's adapter before
        // reading the five category labels and a product from each.
        Wait.until("the product types", () -> ((GridView) a.findViewById(R.id.firstGrid)).getAdapter() != null);
        View all = a.findViewById(R.id.all);
        assertEquals(Arrays.asList("蔬菜", "果品", "粮油", "水产品", "畜产品"), Arrays.asList(text(all, R.id.first),
                text(all, R.id.second), text(all, R.id.third), text(all, R.id.four), text(all, R.id.five)));
        layOut(all);
        for (String product : new String[]{"西红柿", "苹果", "玉米", "带鱼", "猪肉"}) {
            assertNotNull(product, find(all, product));
        }
        tap(a.findViewById(R.id.firstGrid), "土豆");
        // Tapping 土豆 in the first grid opens its product page with id "6".
        assertOpens(next(a), MRHQActivity.class, "id", "6", "name", "土豆");

        EditText input = a.findViewById(R.id.search_et_input);
        ListView list = a.findViewById(R.id.type_list1);
        // Typing hides the category grids and shows the match list: 土 matches by name, and xhs
        // matches 西红柿 by its pinyin initials.
        input.setText("土");
        assertEquals(View.GONE, all.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.all_first).getVisibility());
        assertEquals(Arrays.asList("土豆"), names(list, R.id.type));
        input.setText("xhs");
        assertEquals(Arrays.asList("西红柿"), names(list, R.id.type));
        tap(list, "西红柿");
        assertOpens(next(a), MRHQActivity.class, "id", "2", "name", "西红柿");
    }

    @Test
    public void typingWhenTheTypesFailedKeepsTheGrids() {
        // With the types request failing with 500, typing must not switch to the match list, and
        // the grids stay visible.
        StandInServer.DOWN.put("/hqt/json/getType.action", 500);
        try {
            SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
            ((EditText) a.findViewById(R.id.search_et_input)).setText("土");
            assertEquals(View.VISIBLE, a.findViewById(R.id.all).getVisibility());
        } finally {
            StandInServer.DOWN.remove("/hqt/json/getType.action");
        }
    }

    @Test
    public void typesUnderHashCompareEqual() {
        // Two types sorted under # must compare as 0 in both comparators, so neither is placed
        // before the other.
        PriceType one = new PriceType(), two = new PriceType();
        one.setSortLetters("#");
        two.setSortLetters("#");
        assertEquals(0, new PinyinComparator().compare(one, two));
        assertEquals(0, new com.veltenia.nj.njy.CustomView.PinyinComparator<PriceType>().compare(one, two));
    }

    @Test
    public void productPageShowsTheLatestPriceInTheUsersProvinceAndLinksOnward() {
        // A Jiangsu user without membership is signed in before the page is built, and the price
        // shown comes from a Jiangsu market.
        signIn("江苏省", false);
        MRHQActivity a = Robolectric.buildActivity(MRHQActivity.class, intent(MRHQActivity.class)
                .putExtra("id", "2").putExtra("name", "西红柿")).setup().get();
        View card = a.findViewById(R.id.mrhq);
        // Both the price date and the large-trend label must be filled before checking; the label
        // begins with the product's category 蔬菜.
        Wait.until("the price", () -> !text(card, R.id.time).isEmpty() && text(a.getWindow().getDecorView(), R.id.largeTrendText).startsWith("蔬菜"));
        assertEquals(R.drawable.xihongshi, shadowOf(((ImageView) a.findViewById(R.id.pro_img)).getDrawable()).getCreatedFromResId());
        assertTrue(text(card, R.id.price).matches("\\d+\\.\\d\\d元/公斤"));
        // The change shows as a rise or fall to two decimals, or as the unchanged wording.
        assertTrue(text(card, R.id.high_low).matches("比上周[涨跌]\\d+\\.\\d\\d%|与上周持平"));
        assertTrue(MarketTest.JIANGSU.contains(text(card, R.id.address)));
        assertEquals(TODAY, text(card, R.id.time));
        // The loading dialog is closed once the price is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        a.findViewById(R.id.choice).performClick();
        assertOpens(next(a), MRHQSearchActivity.class, "typeId", "2", "name", "西红柿", "province", "江苏省");
        a.findViewById(R.id.smallTrend).performClick();
        assertOpens(next(a), SmallTrendActivity.class, "typeId", "2", "name", "西红柿", "province", "江苏省");
        a.findViewById(R.id.largeTrend).performClick();
        // The category trend link takes the category id as an int, 1 for 蔬菜, with the category
        // name in place of the product's.
        assertOpens(next(a), LargeTrendActivity.class, "pTypeId", 1, "name", "蔬菜", "province", "江苏省");
        a.findViewById(R.id.priceForecasts).performClick();
        assertOpens(next(a), PriceForecasterActivity.class, "typeId", "2", "name", "西红柿");
        a.findViewById(R.id.priceMap).performClick();
        assertOpens(next(a), PriceMapActivity.class, "typeId", "2", "name", "西红柿");
    }

    @Test
    public void productPageWithoutPricesShowsDashesAndTheLogo() {
        MRHQActivity a = Robolectric.buildActivity(MRHQActivity.class, intent(MRHQActivity.class)
                .putExtra("id", "9999").putExtra("name", "野菜")).setup().get();
        // An id with no price data gives a no-data toast, dashes in all three fields and the logo
        // image.
        Wait.until("the reply", () -> "咦！没有数据".equals(ShadowToast.getTextOfLatestToast()));
        View card = a.findViewById(R.id.mrhq);
        assertEquals(Arrays.asList("--", "--", "--"), Arrays.asList(text(card, R.id.price), text(card, R.id.high_low), text(card, R.id.address)));
        assertEquals(R.drawable.logo_njy, shadowOf(((ImageView) a.findViewById(R.id.pro_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void productPageWithoutAPriceAWeekBeforeShowsDashesForTheChange() {
        // The Hainan watermelon has a price but nothing a week before to compare with, so only the
        // change field shows dashes.
        signIn("海南省", false);
        View card = productPage("43", "西瓜").findViewById(R.id.mrhq);
        Wait.until("the price", () -> !text(card, R.id.time).isEmpty());
        assertEquals("海口南北水果批发市场", text(card, R.id.address));
        assertEquals("--", text(card, R.id.high_low));
    }

    @Test
    public void productPageServerErrorSaysBusyAndCloses() {
        // A 500 on the price request shows the busy toast, finishes the page and dismisses the
        // loading dialog captured right after setup.
        StandInServer.DOWN.put("/hqt/json/getMRHQPrice.action", 500);
        try {
            MRHQActivity a = productPage("2", "西红柿");
            Dialog loading = ShadowDialog.getLatestDialog();
            Wait.until("the busy toast", () -> "服务忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(a.isFinishing());
            assertFalse(loading.isShowing());
        } finally {
            StandInServer.DOWN.remove("/hqt/json/getMRHQPrice.action");
        }
    }

    @Test
    public void filteredSearchServerErrorSaysSoAndTheNextListCanLoadMore() {
        MRHQSearchActivity a = Robolectric.buildActivity(MRHQSearchActivity.class, intent(MRHQSearchActivity.class)
                .putExtra("typeId", "2").putExtra("name", "西红柿")).setup().get();
        View screen = a.getWindow().getDecorView();
        ListView list = a.findViewById(R.id.listview);
        RefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        Wait.until("page 1", () -> list.getAdapter().getCount() == 10);
        // With page 1 at 10 rows, the search path fails, so the drag asking for page 2 puts 网络连接失败
        // in the info view.
        StandInServer.DOWN.put("/hqt/json/filterMRHQ.action", 500);
        try {
            swipe(refresh, 180, 20, "the error for page 2", () -> text(screen, R.id.info).equals("网络连接失败"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StandInServer.DOWN.remove("/hqt/json/filterMRHQ.action");
        }
        // Signed in as a member, picking a time filter reloads page 1; no footer is left over from
        // the failed load.
        signIn("江苏省", true);
        pick(screen, 1, "今天");
        Wait.until("page 1 again", () -> refresh.getVisibility() == View.VISIBLE && list.getAdapter().getCount() >= 10);
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void filteredSearchShowsSummaryAndPagesAndRefreshes() {
        MRHQSearchActivity a = Robolectric.buildActivity(MRHQSearchActivity.class, intent(MRHQSearchActivity.class)
                .putExtra("typeId", "2").putExtra("name", "西红柿").putExtra("province", "全国")).setup().get();
        View screen = a.getWindow().getDecorView();
        ListView list = a.findViewById(R.id.listview);
        // Nationwide tomato today has 17 results: 10 on page 1 and 7 on page 2.
        Wait.until("page 1", () -> list.getAdapter().getCount() == 10 && !text(screen, R.id.count).isEmpty());
        assertEquals("今天全国", text(screen, R.id.timeProvince));
        assertEquals("17", text(screen, R.id.count));
        assertEquals("西红柿", text(screen, R.id.type));
        assertEquals(TODAY, text(list.getAdapter().getView(0, null, list), R.id.time));

        RefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        swipe(refresh, 180, 20, "page 2 at the end of page 1", () -> list.getAdapter().getCount() == 17);
        // The second series of drags scrolls until the last row, position 16, is visible.
        swipe(refresh, 180, 20, "the end of page 2", () -> list.getLastVisiblePosition() == 16);
        // A further drag must not add a third page; the count stays 17.
        swipe(refresh, 180, 20, "no page 3", () -> true);
        assertEquals(17, list.getAdapter().getCount());
        list.setSelection(0);
        // From the top, a downward drag starts the refresh spinner.
        swipe(refresh, 10, 195, "the spinner, pulled down from the top", refresh::isRefreshing);
        a.onRefresh(); // what the spinner's end calls (Robolectric runs no view animation)
        // The refresh replaces both pages with page 1, 10 rows, and stops the spinner.
        Wait.until("page 1 again", () -> list.getAdapter().getCount() == 10);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void filtersNeedLoginThenVip() {
        MRHQSearchActivity a = Robolectric.buildActivity(MRHQSearchActivity.class, intent(MRHQSearchActivity.class)
                .putExtra("typeId", "2").putExtra("name", "西红柿")).setup().get();
        View screen = a.getWindow().getDecorView();
        // Without sign-in, picking a province filter opens the login screen instead.
        pick(screen, 0, "山东省");
        assertOpens(next(a), LoginActivity.class);

        signIn("江苏省", false);
        // Signed in without membership, both the province and the time filters show the
        // members-only dialog.
        for (String[] filter : new String[][]{{"0", "山东省"}, {"1", "近三天"}}) {
            pick(screen, Integer.parseInt(filter[0]), filter[1]);
            assertEquals("会员用户才可以添加筛选条件哦", dialogMessage());
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button opens the membership screen.
        assertOpens(next(a), VipActivity.class);

        signIn("江苏省", true);
        pick(screen, 0, "山东省");
        ListView list = a.findViewById(R.id.listview);
        // As a member the 山东省 filter applies: the summary, the count and the list all change to
        // one result.
        Wait.until("山东省", () -> text(screen, R.id.timeProvince).equals("今天山东省") && text(screen, R.id.count).equals("1")
                && list.getAdapter().getCount() == 1);
        assertEquals("寿光农产品物流园", text(list.getAdapter().getView(0, null, list), R.id.address));
    }
}
