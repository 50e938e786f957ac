/*
 * Builds each web-backed screen directly from an explicit intent and checks what reaches its
 * views: the URL a WebView loaded, HTML loaded as data, and the title text. setup runs each screen
 * through resume, so the loading done while it is created has already happened when the assertions
 * run. Every test supplies only the extras that its screen is expected to read.
 */
package com.veltenia.nj.njy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltenia.nj.njy.activity.AdActivity;
import com.veltenia.nj.njy.activity.HuafeiAndNongyaoActivity;
import com.veltenia.nj.njy.activity.ReportActivity;
import com.veltenia.nj.njy.activity.XieYiActivity;
import com.veltenia.nj.njy.model.ReportWeek;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * An explicit component intent bound to the test application, so Robolectric builds exactly
     * the given screen.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void xieYiLoadsUrlShowsTitleAndBackFinishes() {
        XieYiActivity a = Robolectric.buildActivity(XieYiActivity.class, intent(XieYiActivity.class)
                .putExtra("url", "https://service.example/cropguard/xieyi_njy.html").putExtra("titleName", "隐私政策")).setup().get();
        assertEquals("https://service.example/cropguard/xieyi_njy.html", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("隐私政策", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        // The back button must finish the screen rather than navigate inside the WebView.
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void xieYiKeepsLayoutTitleWithoutTitleName() {
        // A whitespace-only titleName keeps the layout's own title, so blank counts as absent, not
        // only a missing extra.
        XieYiActivity a = Robolectric.buildActivity(XieYiActivity.class, intent(XieYiActivity.class)
                .putExtra("url", "https://service.example/a.html").putExtra("titleName", " ")).setup().get();
        assertEquals("用户协议", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void adShowsUrlAndTitle() {
        AdActivity a = Robolectric.buildActivity(AdActivity.class, intent(AdActivity.class)
                .putExtra("url", "https://web.example/ad.html").putExtra("title", "春耕特惠")).setup().get();
        assertEquals("https://web.example/ad.html", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("春耕特惠", ((TextView) a.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void reportShowsItsHtml() {
        // Gson fills htmlPath from JSON. Although the field is named like a path, it holds markup,
        // and the test expects that markup loaded as data rather than as a URL.
        ReportWeek report = new Gson().fromJson("{\"htmlPath\":\"<h1>第50周蔬菜价格周报</h1>\"}", ReportWeek.class);
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class, intent(ReportActivity.class).putExtra("data", report)).setup().get();
        assertEquals("<h1>第50周蔬菜价格周报</h1>", shadowOf((WebView) a.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void huafeiShowsTitleAndContentText() {
        HuafeiAndNongyaoActivity a = Robolectric.buildActivity(HuafeiAndNongyaoActivity.class, intent(HuafeiAndNongyaoActivity.class)
                .putExtra("title", "复合肥").putExtra("content", "<p>每亩&nbsp;40公斤</p>")).setup().get();
        assertEquals("复合肥", ((TextView) a.findViewById(R.id.texttitle)).getText().toString());
        // The loaded data has no paragraph tags and holds a no-break space where the entity was,
        // so the screen turns the HTML content into plain text before loading it. trim drops
        // surrounding whitespace, so extra whitespace around the text does not break the check.
        assertEquals("每亩\u00a040公斤", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.trim());
    }
}
