/*
 * Checks three picker activities under Robolectric. Each one is started, driven by tapping list,
 * grid or button rows by their shown text, and must finish with RESULT_OK and an intent holding
 * what was picked. The helpers for starting activities, tapping rows, finding a row by text and
 * fetching the server's type list come from TrendTest. For JGZSChoiceActivity, the jgzs_qt extra
 * decides which controls show, and the button used to finish sets compare to 1 or 0.
 */
package com.veltenia.nj.njy;

import static com.veltenia.nj.njy.TrendTest.YEAR;
import static com.veltenia.nj.njy.TrendTest.fetch;
import static com.veltenia.nj.njy.TrendTest.pickProduct;
import static com.veltenia.nj.njy.TrendTest.row;
import static com.veltenia.nj.njy.TrendTest.start;
import static com.veltenia.nj.njy.TrendTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.veltenia.nj.njy.activity.JGZSChoiceActivity;
import com.veltenia.nj.njy.activity.ProvinceChoiseActivity;
import com.veltenia.nj.njy.activity.TypeSelectActivity;

import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * Read this only after the picker has finished. Any result code other than RESULT_OK fails
     * here.
     */
    private static Intent result(Activity picker) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    private static JGZSChoiceActivity jgzs(int jgzsQt) {
        // The extra must be on the intent before setup, since the control visibility checked below
        // is already fixed when setup returns.
        return Robolectric.buildActivity(JGZSChoiceActivity.class, TrendTest.intent(JGZSChoiceActivity.class).putExtra("jgzs_qt", jgzsQt)).setup().get();
    }

    @Test
    public void typeSelectListsTheLastParentsChildrenAndReturnsTheTappedOne() {
        TypeSelectActivity p = start(TypeSelectActivity.class);
        tap(p.findViewById(R.id.type_product), "蔬菜");
        tap(p.findViewById(R.id.type_product), "果品");
        // Counts the type-list entries with parentId 35. The product list must hold exactly that
        // many after the second category tap, so only the last category's children may remain.
        int fruits = 0;
        for (JsonElement t : fetch("https://app.example/hqt/json/getType.action").getAsJsonArray("typeList"))
            if (t.getAsJsonObject().get("parentId").getAsInt() == 35) fruits++;
        assertEquals(fruits, ((ListView) p.findViewById(R.id.name_product)).getAdapter().getCount());
        tap(p.findViewById(R.id.name_product), "葡萄");
        assertEquals("葡萄", result(p).getStringExtra("child"));
        assertEquals("38", result(p).getStringExtra("childId"));
    }

    @Test
    public void provinceChoiseOffersMainlandProvincesAndReturnsThePicks() {
        ProvinceChoiseActivity p = start(ProvinceChoiseActivity.class, "activity", "PriceForecasterActivity");
        ListView list = p.findViewById(R.id.provinceList);
        p.findViewById(R.id.province).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        tap(list, "江苏省");
        // 全国 must be row 0. The three regions must match no row, and row gives -1 for a text no
        // row shows.
        assertEquals(0, row(list, "全国"));
        for (String gone : new String[]{"香港特别行政区", "澳门特别行政区", "台湾省"}) assertEquals(-1, row(list, gone));
        // Tapping a province hides the list and puts the choice on the button.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("江苏省", ((Button) p.findViewById(R.id.province)).getText().toString());
        p.findViewById(R.id.type).performClick();
        pickProduct(p, "粮油", "小麦");
        assertEquals("小麦", ((Button) p.findViewById(R.id.type)).getText().toString());
        p.findViewById(R.id.b1).performClick();
        Intent back = result(p);
        assertEquals("江苏省", back.getStringExtra("province"));
        assertEquals("70", back.getStringExtra("typeId"));
        assertEquals("小麦", back.getStringExtra("typeName"));
    }

    @Test
    public void jgzsChoiceShowsTheControlsItsChartAsksFor() {
        // Each entry gives jgzs_qt, then 1 for visible or 0 for gone for year, month and b2 in
        // that order. For example, {4, 0, 0, 1} shows only b2.
        int[][] shown = {{1, 1, 1, 1}, {2, 1, 0, 1}, {3, 1, 0, 1}, {4, 0, 0, 1}, {5, 0, 0, 0}, {13, 0, 0, 0}, {14, 1, 1, 0}};
        for (int[] s : shown) {
            JGZSChoiceActivity p = jgzs(s[0]);
            int[] ids = {R.id.year, R.id.month, R.id.b2};
            for (int k = 0; k < 3; k++)
                assertEquals("jgzs_qt " + s[0] + " control " + k, s[k + 1] == 1 ? View.VISIBLE : View.GONE, p.findViewById(ids[k]).getVisibility());
        }
    }

    @Test
    public void jgzsChoiceOutlivesAFailedAddressRequest() throws Exception {
        // While the address request is answered with status 500, creating the picker must still
        // give an empty list back from whileDown.
        assertEquals(Collections.emptyList(), TrendTest.whileDown("/hqt/json/getAddress.action", 500, () -> jgzs(1)));
    }

    @Test
    public void jgzsChoiceReturnsItsFieldsWithCompare() {
        JGZSChoiceActivity p = jgzs(1);
        p.findViewById(R.id.provinceButton).performClick();
        tap(p.findViewById(R.id.singleProvince), "江苏省");
        assertEquals(0, row(p.findViewById(R.id.singleProvince), "全国"));
        p.findViewById(R.id.year).performClick();
        // Years run from 2015 through YEAR inclusive, hence YEAR − 2015 + 1 cells.
        assertEquals(YEAR - 2015 + 1, ((android.widget.GridView) p.findViewById(R.id.yearGrid)).getAdapter().getCount());
        tap(p.findViewById(R.id.yearGrid), "2016");
        p.findViewById(R.id.month).performClick();
        tap(p.findViewById(R.id.monthListView), "7");
        p.findViewById(R.id.typeButton).performClick();
        pickProduct(p, "蔬菜", "黄瓜");
        // b2 returns the picks with compare 1; b1, used below, returns compare 0.
        p.findViewById(R.id.b2).performClick();
        Intent back = result(p);
        assertEquals("3", back.getStringExtra("typeId"));
        assertEquals("黄瓜", back.getStringExtra("typeName"));
        assertEquals("江苏省", back.getStringExtra("province"));
        assertEquals(1, back.getIntExtra("compare", -1));
        assertEquals(2016, back.getIntExtra("year", 0));
        assertEquals("7", back.getStringExtra("month"));

        // With jgzs_qt 2 the tapped 江苏省 does not come back: the result holds 全国. Year and month
        // were never picked, so they fall back to the current ones.
        p = jgzs(2);
        p.findViewById(R.id.provinceButton).performClick();
        tap(p.findViewById(R.id.singleProvince), "江苏省");
        p.findViewById(R.id.typeButton).performClick();
        pickProduct(p, "食用菌", "香菇");
        p.findViewById(R.id.b1).performClick();
        back = result(p);
        assertEquals("全国", back.getStringExtra("province"));
        assertEquals("283", back.getStringExtra("typeId"));
        assertEquals(0, back.getIntExtra("compare", -1));
        assertEquals(YEAR, back.getIntExtra("year", 0));
        // Calendar months count from 0, hence the +1 before the current month is turned into text.
        assertEquals("" + (Calendar.getInstance().get(Calendar.MONTH) + 1), back.getStringExtra("month"));
    }
}
