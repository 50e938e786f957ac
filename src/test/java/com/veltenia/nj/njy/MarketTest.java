/*
 * Drives Mrhq2Activity under Robolectric, covering its wholesale tab (PfscFragment1) and its
 * producing-area tab (ChanDiFragment), and reads back what each tab shows: RecyclerView rows,
 * summary texts and the three DropDownMenu filters. Helpers walk the view tree by child position
 * and by shown text to open a filter and tap a popup entry, bind every list row through the
 * adapter, and check the summary against those rows. Lists fill asynchronously, so after each
 * action the tests poll with Wait.until, then follow a row's trend button into the trend
 * activities. signIn writes the user through UserInfo.saveUser, so it must run before the action
 * whose VIP check it should pass.
 */
package com.veltenia.nj.njy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;
import com.veltenia.nj.njy.activity.Mrhq2Activity;
import com.veltenia.nj.njy.activity.PriceChandiActivity;
import com.veltenia.nj.njy.activity.PricePfscActivity;
import com.veltenia.nj.njy.activity.VipActivity;
import com.veltenia.nj.njy.fragment.ChanDiFragment;
import com.veltenia.nj.njy.fragment.PfscFragment;
import com.veltenia.nj.njy.fragment.PfscFragment1;
import com.veltenia.nj.njy.model.User;
import com.veltenia.nj.njy.util.UserInfo;
import com.veltenia.utillibrary.Utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/** Mrhq2Activity: the wholesale and producing-area tabs and the trend pages their rows open. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /**
     * Computed once when the class loads, with the default zone and locale; the date column of
     * today's rows is compared to this string verbatim.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * The three markets the wholesale tab lists for 江苏省 today. Order matters only to the trend
     * test, which expects marketId to be 6 plus a market's index here.
     */
    static final List<String> JIANGSU = Arrays.asList("南京众彩农副产品批发市场", "苏州南环桥农副产品批发市场", "无锡朝阳农产品大市场");

    /** Saves a signed-in user as UserInfo.saveUser does; a VIP has a vipEndTime to come. */
    static void signIn(String province, boolean vip) {
        // A non-VIP user simply has no vipEndTime field, while the VIP end time lies far ahead so
        // the check passes whatever today is. The province is spliced in unescaped, so it must
        // hold no quote.
        String json = "{\"id\":7001,\"tel\":\"13900007001\",\"province\":\"" + province + "\""
                + (vip ? ",\"vipEndTime\":\"2099-12-31 00:00:00\"}" : "}");
        // The Gson date pattern must match the vipEndTime text, or parsing the VIP user throws.
        UserInfo.saveUser(RuntimeEnvironment.getApplication(),
                new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(json, User.class));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays a view out tall enough for every row of its lists. */
    static void layOut(View v) {
        // Exact sizes force a full layout pass. The 20000 px height leaves room for every row, so
        // rows below a normal screen still become child views that find can reach.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 20000);
    }

    static TextView find(View v, String text) {
        // Subtrees that are invisible or gone are skipped, so a closed popup or a hidden list
        // yields no match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The search is depth-first and the first match in child order wins; it matches the whole
        // text, not a substring.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the row (of a RecyclerView or an AdapterView) that shows text, once it is there. */
    static void tap(View popup, String text) {
        // Lays the popup out again on each poll, because rows that arrive after the adapter fills
        // need a layout pass before they become children.
        Wait.until(text, () -> {
            layOut(popup);
            return find(popup, text) != null;
        });
        View v = find(popup, text);
        // Climbs from the matched TextView to the nearest ancestor with its own click listener. If
        // it meets an AdapterView first, it sends an item click at that child's position instead,
        // because such rows answer through the list's item listener.
        while (!v.hasOnClickListeners()) {
            ViewParent p = v.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) p;
        }
        v.performClick();
    }

    /** Opens tab i of the DropDownMenu (child 0: the tabs; child 2: content, mask, popups) and taps text in its popup. */
    static void pick(View screen, int i, String text) {
        // Child 0 of the menu holds the tab headers in order. Clicking header i opens the popup
        // that tap then searches.
        ViewGroup menu = screen.findViewById(R.id.dropDownMenu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(i).performClick();
        tap(popup(screen, i), text);
    }

    static View popup(View screen, int i) {
        ViewGroup menu = screen.findViewById(R.id.dropDownMenu);
        // Index i of the popup container selects the popup of tab i, in the same order as the
        // headers, so any change to the menu's child layout breaks this lookup.
        return ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(i);
    }

    static List<String> tabs(View screen) {
        // Every header is cast to TextView. Before any pick, the result is [江苏省, 今天, 西红柿].
        ViewGroup row = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.dropDownMenu)).getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return out;
    }

    static String dialogMessage() {
        // Reads the most recently created dialog, so call it right after the action that shows it.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static Intent next(Activity a) {
        // Idles the main looper first so that clicks which post their startActivity have run. Each
        // call consumes one started intent.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static double price(String s) {
        // Drops everything from the first character that is neither a digit nor a dot. For example
        // "3.5元/公斤" gives 3.5, while a text starting with such a character leaves "" and
        // parseDouble throws.
        return Double.parseDouble(s.replaceAll("[^0-9.].*$", ""));
    }

    private static Mrhq2Activity open(String address) {
        // A saved address sets the province the tabs start with; with null the tabs open on 江苏省.
        if (address != null) {
            AppUtil.saveStringPreferencesInfo(RuntimeEnvironment.getApplication(), Constant.SP_ADDRESS, address);
        }
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // already have views when tab reads them.
        return Robolectric.buildActivity(Mrhq2Activity.class).setup().get();
    }

    private static View tab(Mrhq2Activity a, Class<? extends Fragment> type) {
        // Takes the first fragment of the type. If none is attached, it fails with the type's
        // simple name.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(View tab) {
        return tab.findViewById(R.id.recyclerView);
    }

    /** Every row the list holds (price, time, place), bound as the list binds it; the footer is the last item. */
    @SuppressWarnings("unchecked")
    private static List<String[]> rows(View tab) {
        RecyclerView list = list(tab);
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = list.getAdapter();
        List<String[]> out = new ArrayList<>();
        // Stops before the last item, the footer. Each row gets a fresh holder bound directly, so
        // rows scrolled off screen are read as well.
        for (int i = 0; i < ad.getItemCount() - 1; i++) {
            RecyclerView.ViewHolder h = ad.createViewHolder(list, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            out.add(new String[]{text(h.itemView, R.id.price), text(h.itemView, R.id.time), text(h.itemView, R.id.address)});
        }
        return out;
    }

    /** The footer's text, with the list scrolled to it. */
    private static String footer(View tab) {
        RecyclerView list = list(tab);
        // The footer becomes a child only after scrolling plus a layout pass at the list's current
        // size. With no children it returns "", which the polls treat as not yet shown.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getChildCount() == 0 ? "" : text(list.getChildAt(list.getChildCount() - 1), R.id.title);
    }

    /** The summary's average, max and min (with their places) are those of the rows listed. */
    private static void assertSummaryOfRows(View tab, List<String[]> rows) {
        // max starts at -1, so the first non-negative price replaces it.
        double sum = 0, min = Double.MAX_VALUE, max = -1;
        for (String[] r : rows) {
            sum += price(r[0]);
            min = Math.min(min, price(r[0]));
            max = Math.max(max, price(r[0]));
        }
        // The 0.05 tolerance covers the screen's rounding. For example, rows 3.0, 3.4 and 4.0
        // average 3.4667, so a shown 3.47 passes.
        assertEquals(sum / rows.size(), price(text(tab, R.id.avg)), 0.05);
        assertEquals(max, price(text(tab, R.id.max)), 0.05);
        assertEquals(min, price(text(tab, R.id.min)), 0.05);
        // Ties are allowed: the shown place only has to be one of the places whose parsed price
        // equals the extreme exactly.
        List<String> maxPlaces = new ArrayList<>(), minPlaces = new ArrayList<>();
        for (String[] r : rows) {
            if (price(r[0]) == max) {
                maxPlaces.add(r[2]);
            }
            if (price(r[0]) == min) {
                minPlaces.add(r[2]);
            }
        }
        assertTrue(maxPlaces.contains(text(tab, R.id.maxPlace)));
        assertTrue(minPlaces.contains(text(tab, R.id.minPlace)));
    }

    /** Drags the list up step by step, as a finger does, until it can go no further. */
    private static void scrollToEnd(RecyclerView list) {
        // Small steps let a scroll listener fire at each position. The loop ends once the list
        // cannot move down, which happens before any page the scroll asked for has arrived.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 40);
        }
    }

    private static boolean shows(View tab, int rows, String count) {
        // The bound rows and the count text must both match, so a poll does not pass while one has
        // updated and the other has not.
        return rows(tab).size() == rows && text(tab, R.id.count).equals(count);
    }

    @Test
    public void wholesaleShowsTodaysTomatoPricesWithSummaryAndReloadsForAnotherAreaOrTime() {
        // With no saved address the tab starts on 江苏省, today and 西红柿, with one row per market in
        // JIANGSU.
        View pf = tab(open(null), PfscFragment1.class);
        Wait.until("江苏省 today", () -> shows(pf, 3, "3"));
        assertEquals(Arrays.asList("江苏省", "今天", "西红柿"), tabs(pf));
        List<String[]> rows = rows(pf);
        for (String[] r : rows) {
            assertTrue(r[0].endsWith("元/公斤"));
            assertEquals(TODAY, r[1]);
        }
        // Compared as sets because the order of the markets is not checked.
        assertEquals(new HashSet<>(JIANGSU), new HashSet<>(Arrays.asList(rows.get(0)[2], rows.get(1)[2], rows.get(2)[2])));
        assertSummaryOfRows(pf, rows);
        assertEquals("西红柿", text(pf, R.id.type));
        assertEquals("江苏省", text(pf, R.id.timeProvince));

        // Picking a province reloads the list and also the province text shown with the summary.
        pick(pf, 0, "山东省");
        Wait.until("山东省 today", () -> shows(pf, 1, "1") && text(pf, R.id.timeProvince).equals("山东省"));
        assertEquals("寿光农产品物流园", rows(pf).get(0)[2]);
        assertEquals("山东省", tabs(pf).get(0));

        // Changing the span keeps the picked province, so the reload still lists 山东省 rows.
        pick(pf, 1, "近三天");
        Wait.until("山东省 three days", () -> shows(pf, 3, "3"));
        assertEquals("近三天", tabs(pf).get(1));
        assertSummaryOfRows(pf, rows(pf));
    }

    @Test
    public void wholesaleScrollToTheEndAddsPagesUntilTheLast() {
        View pf = tab(open(null), PfscFragment1.class);
        Wait.until("today", () -> shows(pf, 3, "3"));
        // Three rows fit in one page, so the end footer shows at once.
        assertEquals("没有更多数据了", footer(pf));
        pick(pf, 1, "近七天");
        // The first page binds 10 rows while the count shows the total of 21.
        Wait.until("page 1 of 近七天", () -> shows(pf, 10, "21"));
        // Each scroll to the end adds one page: 10 rows become 20, then the last row makes 21.
        for (int rows : new int[]{20, 21}) {
            scrollToEnd(list(pf));
            Wait.until(rows + " rows", () -> rows(pf).size() == rows);
        }
        // One more scroll after the last page adds nothing and brings back the end footer.
        scrollToEnd(list(pf));
        Wait.until("the end", () -> footer(pf).equals("没有更多数据了"));
        assertEquals(21, rows(pf).size());
    }

    @Test
    public void emptyTodayWidensOnceToThreeDaysThenSaysNoData() {
        // 山西省 has no rows today, so both tabs widen to three days without any pick.
        Mrhq2Activity a = open("山西省-太原市");
        View pf = tab(a, PfscFragment1.class), cd = tab(a, ChanDiFragment.class);
        Wait.until("山西省 widened", () -> shows(pf, 2, "2") && rows(cd).size() == 3);
        assertEquals(Arrays.asList("山西省", "近三天", "西红柿"), tabs(pf));
        assertEquals("近三天", tabs(cd).get(1));
        assertNotEquals(TODAY, rows(pf).get(0)[1]);
        // Picking today by hand does not widen again; the list stays empty and shows the no-data
        // footer.
        pick(pf, 1, "今天");
        Wait.until("no second widening", () -> shows(pf, 0, "0") && footer(pf).equals("暂时还没有数据"));
        assertEquals("今天", tabs(pf).get(1));

        Mrhq2Activity b = open("甘肃省-兰州市");
        View pf2 = tab(b, PfscFragment1.class), cd2 = tab(b, ChanDiFragment.class);
        // For 甘肃省 even three days is empty. Each tab shows its own empty-footer text and still
        // reads 近三天.
        Wait.until("none in three days", () -> footer(pf2).equals("暂时还没有数据") && footer(cd2).equals("暂无数据"));
        assertEquals("近三天", tabs(pf2).get(1));
        assertEquals("近三天", tabs(cd2).get(1));
        assertEquals(0, rows(pf2).size() + rows(cd2).size());
    }

    @Test
    public void productPickNeedsVipAndReloadsListAndSummary() {
        Mrhq2Activity a = open(null);
        View pf = tab(a, PfscFragment1.class);
        Wait.until("today", () -> shows(pf, 3, "3"));
        String firstPrice = rows(pf).get(0)[0];

        // The product popup takes two taps, first the category and then the product.
        pick(pf, 2, "蔬菜");
        tap(popup(pf, 2), "黄瓜");
        // Without a VIP user, picking a product shows this dialog and keeps 西红柿; the positive
        // button opens VipActivity.
        assertEquals("请购买会员后查看此品种", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(VipActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("西红柿", tabs(pf).get(2));

        // A VIP saved after the dialog passes the check on the next tap of the same product, which
        // reloads the list and summary with different prices.
        signIn("江苏省", true);
        tap(popup(pf, 2), "黄瓜");
        Wait.until("黄瓜", () -> text(pf, R.id.type).equals("黄瓜") && shows(pf, 3, "3") && !rows(pf).get(0)[0].equals(firstPrice));
        assertEquals("黄瓜", tabs(pf).get(2));
        assertSummaryOfRows(pf, rows(pf));
    }

    @Test
    public void wholesaleRowTrendOpensTheMarketsTrendPageWhoseCallClosesTheLoadingDialog() throws InterruptedException {
        Mrhq2Activity a = open(null);
        View pf = tab(a, PfscFragment1.class);
        Wait.until("today", () -> shows(pf, 3, "3"));
        String market = rows(pf).get(0)[2];
        // Child 0 of the laid-out list is the first row, whose market was read above.
        list(pf).getChildAt(0).findViewById(R.id.trend).performClick();
        Intent trend = next(a);
        assertEquals(PricePfscActivity.class.getName(), trend.getComponent().getClassName());
        assertEquals(market, trend.getStringExtra("name"));
        assertEquals(2, trend.getIntExtra("typeId", 0));
        int marketId = trend.getIntExtra("marketId", 0);
        // Traced example: the third market in JIANGSU must give marketId 8.
        assertEquals(6 + JIANGSU.indexOf(market), marketId);

        // Building the page from the row's intent shows that its extras alone decide the loaded
        // URL and the title.
        PricePfscActivity page = Robolectric.buildActivity(PricePfscActivity.class, trend).setup().get();
        assertEquals("https://service.example/cropguard/mrhqPriceTrend?typeId=2&marketId=" + marketId,
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(market, text(page.getWindow().getDecorView(), R.id.title));
        // dismiss runs off the main thread and must still close the dialog shown at setup.
        assertPageClosesLoadingDialog(page::dismiss);
    }

    @Test
    public void trendPagesCloseTheLoadingDialogWhenThePageEndsOrTheScreenCloses() {
        // The producing-area page takes typeId as a String, the wholesale page as an int, matching
        // the intents the rows send.
        Intent pf = new Intent(RuntimeEnvironment.getApplication(), PricePfscActivity.class)
                .putExtra("name", "南京众彩农副产品批发市场").putExtra("typeId", 2).putExtra("marketId", 6);
        Intent cd = new Intent(RuntimeEnvironment.getApplication(), PriceChandiActivity.class)
                .putExtra("name", "西红柿").putExtra("typeId", "2").putExtra("province", "江苏省").putExtra("city", "徐州市");
        assertLoadingDialogCloses(PricePfscActivity.class, pf);
        assertLoadingDialogCloses(PriceChandiActivity.class, cd);
    }

    /** Once when the page has loaded without a call to the bridge (the WebView's end-of-page call), once when the screen closes before that. */
    private static void assertLoadingDialogCloses(Class<? extends Activity> screen, Intent intent) {
        // For the first instance, the page finishing must close the dialog shown at setup.
        WebView web = Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.webView);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Robolectric's WebView loads nothing, so the installed client's end-of-page callback is
        // called directly with the last URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(loading.isShowing());
        // The second instance never finishes its page, so destroying it must close its own, newer
        // dialog.
        ActivityController<? extends Activity> left = Robolectric.buildActivity(screen, intent).setup();
        Dialog again = ShadowDialog.getLatestDialog();
        left.pause().stop().destroy();
        assertFalse(again.isShowing());
    }

    @Test
    public void wholesaleAndProducingAreaTabsMadeAgainKeepTheirThreeFilters() {
        // A bare FragmentActivity hosts each tab by itself, outside Mrhq2Activity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (Fragment f : new Fragment[]{new PfscFragment(), new PfscFragment1(), new ChanDiFragment()}) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            // Detaching and then attaching destroys the fragment's view and builds a new one.
            host.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            host.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
            // The view is read only after attach, because the one from before the detach has been
            // replaced.
            View tab = f.getView();
            Wait.until("the rows", () -> rows(tab).size() > 0);
            assertEquals(Arrays.asList("江苏省", "今天", "西红柿"), tabs(tab));
            // After the view has been made twice, the time popup must still hold exactly 3
            // entries.
            assertEquals(3, ((RecyclerView) popup(tab, 1)).getAdapter().getItemCount());
        }
    }

    /** The page calls the "dialog" bridge from the WebView's own thread, as a page script does. */
    private static void assertPageClosesLoadingDialog(Runnable dismiss) throws InterruptedException {
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // A separate thread calls dismiss the way the WebView's script thread would. join waits
        // for the call, and the poll then waits for the main thread to close the dialog.
        Thread bridge = new Thread(dismiss);
        bridge.start();
        bridge.join();
        Wait.until("dialog closed", () -> !loading.isShowing());
    }

    @Test
    public void producingAreaListsTomatoWithSummaryAndARowOpensItsCityTrend() throws InterruptedException {
        Mrhq2Activity a = open(null);
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View cd = tab(a, ChanDiFragment.class);
        Wait.until("江苏省 producing areas", () -> rows(cd).size() == 2 && !text(cd, R.id.max).isEmpty());
        assertEquals(Arrays.asList("江苏省", "今天", "西红柿"), tabs(cd));
        // On this tab the total_info block is gone.
        assertEquals(View.GONE, cd.findViewById(R.id.total_info).getVisibility());
        List<String[]> rows = rows(cd);
        // Here the row order is checked, unlike the set comparison on the wholesale tab.
        assertEquals(Arrays.asList("沛县蔬菜产地", "宿迁蔬菜产地"), Arrays.asList(rows.get(0)[2], rows.get(1)[2]));
        assertEquals(TODAY, rows.get(0)[1]);
        assertSummaryOfRows(cd, rows);

        list(cd).getChildAt(0).findViewById(R.id.trend).performClick();
        Intent trend = next(a);
        assertEquals(PriceChandiActivity.class.getName(), trend.getComponent().getClassName());
        assertEquals("西红柿", trend.getStringExtra("name"));
        assertEquals("2", trend.getStringExtra("typeId"));
        assertEquals("江苏省", trend.getStringExtra("province"));
        // The intent carries the city of the first row's place and sends typeId as a String.
        assertEquals("徐州市", trend.getStringExtra("city"));

        PriceChandiActivity page = Robolectric.buildActivity(PriceChandiActivity.class, trend).setup().get();
        assertEquals("https://service.example/cropguard/chandiPriceTrend?typeId=2&province=江苏省&city=徐州市",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertPageClosesLoadingDialog(page::dismiss);
    }
}
