/*
 * Drives VoiceActivity under Robolectric. Each test taps a search button, builds the speech dialog
 * from the intent it started, waits for that dialog to finish and feeds its result back, so the
 * voice screen shows a price table, a web-page answer or an error. The heard words come from a
 * system property that is set before the dialog is built and cleared after each test. Wait.until
 * idles the main looper while replies arrive. setUp grants recording permission, so any test that
 * needs it denied must revoke it before building a dialog.
 */
package com.veltenia.nj.njy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.nj.njy.activity.BaiduASRDialogActivity;
import com.veltenia.nj.njy.activity.VoiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.LocalDate;

/** The voice assistant, from VoiceActivity through the speech dialog to its answers. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    /**
     * Kept so a test can recreate the screen; after recreate, voice must be reassigned to the new
     * instance.
     */
    private ActivityController<VoiceActivity> controller;
    private VoiceActivity voice;

    @Before
    public void setUp() {
        // Granted before any dialog exists, so dialogs built by ask never stop to request the
        // microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // setup runs create, start and resume, and visible attaches the window so clicks and
        // layout work.
        controller = Robolectric.buildActivity(VoiceActivity.class).setup().visible();
        voice = controller.get();
    }

    @After
    public void clearHeard() {
        // System properties are JVM-wide, so without this the heard words of one test would reach
        // the next.
        System.clearProperty("baidu.asr.text");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a search button, lets the speech dialog hear words (null: nothing) and hands its result back. */
    private void ask(int button, String heard) {
        // Null leaves the property unset, which stands for silence; this relies on clearHeard
        // having removed the last value.
        if (heard != null) {
            System.setProperty("baidu.asr.text", heard);
        }
        voice.findViewById(button).performClick();
        // This pops the newest started intent, so each click must be followed by exactly one pop.
        Intent started = shadowOf(voice).getNextStartedActivity();
        assertEquals(BaiduASRDialogActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent so every extra the voice screen put in it reaches the
        // dialog.
        BaiduASRDialogActivity dialog = Robolectric.buildActivity(BaiduASRDialogActivity.class, started).setup().get();
        Wait.until("the speech dialog to finish", dialog::isFinishing);
        assertEquals(heard == null ? "未检测到语音信息" : heard, text(dialog, R.id.voiceText));
        // The test expects RESULT_OK even when nothing was heard, so the voice screen sorts out
        // empty answers itself.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        shadowOf(voice).receiveResult(started, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String shown(int id) {
        return text(voice, id);
    }

    private ShadowWebView content() {
        return shadowOf((WebView) voice.findViewById(R.id.contentText));
    }

    @Test
    public void priceByVoiceShowsSummaryAndTodaysRows() {
        ask(R.id.jg, "今日土豆价格");
        // Rows arrive asynchronously, so this polls until the adapter holds at least one item.
        Wait.until("the price rows", () -> {
            RecyclerView r = voice.findViewById(R.id.recyclerView);
            return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0;
        });
        RecyclerView rows = voice.findViewById(R.id.recyclerView);
        assertEquals(View.INVISIBLE, voice.findViewById(R.id.notice).getVisibility());
        assertEquals("土豆", shown(R.id.type));
        assertTrue(shown(R.id.timeProvince), shown(R.id.timeProvince).contains("全国"));
        // Keeps only the digits of the count label, so a label holding 80 among other text gives
        // 80. The list shows at most 50 rows: 80 gives 50, and 12 gives 12.
        int count = Integer.parseInt(shown(R.id.count).replaceAll("\\D", ""));
        assertEquals(Math.min(50, count), rows.getAdapter().getItemCount());
        // The average must show two decimals, as in 3.25.
        assertTrue(shown(R.id.avg), shown(R.id.avg).matches(".*\\d+\\.\\d\\d.*"));
        // RecyclerView creates child views only after measure and layout, so without these
        // getChildAt(0) returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View first = rows.getChildAt(0);
        // The first row must carry today's date, which holds only when the live data has a row for
        // today.
        assertEquals(LocalDate.now().toString(), ((TextView) first.findViewById(R.id.time)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.price)).getText().toString().endsWith("元/公斤"));
    }

    @Test
    public void priceByVoiceWithoutProductShowsTryOther() {
        ask(R.id.jg, "今天天气怎么样");
        Wait.until("the error text", () -> voice.findViewById(R.id.erro).getVisibility() == View.VISIBLE);
        assertEquals("还没有查询到价格信息哦，试试其他的吧", shown(R.id.erro));
        assertEquals(View.INVISIBLE, voice.findViewById(R.id.summary).getVisibility());
    }

    /** Asks by voice and checks the answer's title and that its page, loaded as HTML text, holds text. */
    private void answers(int button, String heard, String title, String text) {
        ask(button, heard);
        // Both parts are awaited because the title and the page may update in different looper
        // turns.
        Wait.until("the answer to " + heard, () -> title.equals(shown(R.id.title)) && content().getLastLoadDataWithBaseURL() != null);
        assertTrue(content().getLastLoadDataWithBaseURL().data.contains(text));
    }

    @Test
    public void scienceAndDiseaseAnswersShowFirstHit() {
        answers(R.id.kp, "发芽的土豆还能吃吗", "发芽的土豆还能吃吗", "龙葵素");
        // The disease answer's title is the matched entry's name rather than the question as
        // spoken.
        answers(R.id.bh, "番茄煤污病怎么治", "番茄煤污病", "煤烟");
        // A disease search that finds nothing says so and empties the page.
        ask(R.id.bh, "宇宙飞船");
        // A search with no hit loads through loadData, not loadDataWithBaseURL, so the other
        // getter is checked.
        Wait.until("the answer to 宇宙飞船", () -> "对不起，我还不知道呢".equals(shown(R.id.title)) && content().getLastLoadData() != null);
        assertEquals("", content().getLastLoadData().data);
    }

    @Test
    public void answerReachesTheScreenRecreatedWhileTheDialogListened() {
        // The click starts the dialog; recreating the screen before any result tests that the
        // answer still lands.
        voice.findViewById(R.id.bh).performClick();
        // The old instance is destroyed, so voice must point at the recreated one.
        voice = controller.recreate().get();
        Intent heard = new Intent().putExtra("voiceText", "番茄煤污病怎么治");
        // onActivityResult is protected, so it is called by reflection with request code 100, the
        // code the test expects the screen to have used.
        ReflectionHelpers.callInstanceMethod(voice, "onActivityResult", ClassParameter.from(int.class, 100),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, heard));
        Wait.until("the disease answer", () -> "番茄煤污病".equals(shown(R.id.title)));
    }

    @Test
    public void startSoundPlaysOnceWhicheverSamplesLoad() {
        // Denied, so the dialog built next waits for permission and the only sound under test is
        // the start sound.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        BaiduASRDialogActivity dialog = Robolectric.buildActivity(BaiduASRDialogActivity.class).setup().get();
        // The pool is a private field of the dialog, read by reflection.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(dialog, "soundPool"));
        // Drops any plays from setup, so only plays caused by the loop below are counted.
        pool.clearPlayed();
        // Reports every sample as loaded; the start sound must play once in total, not once for
        // each load callback.
        for (int raw : new int[]{R.raw.bdspeech_recognition_start, R.raw.bdspeech_recognition_cancel, R.raw.bdspeech_recognition_success,
                R.raw.bdspeech_recognition_error, R.raw.bdspeech_speech_end}) {
            pool.notifyResourceLoaded(raw, true);
        }
        assertEquals(1, pool.getResourcePlaybacks(R.raw.bdspeech_recognition_start).size());
    }

    @Test
    public void microphoneAskedOnFirstUseIsHeardOnceAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        System.setProperty("baidu.asr.text", "今日土豆价格");
        // The first round answers denied and the second granted; each round clicks again and
        // builds a fresh dialog.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            voice.findViewById(R.id.jg).performClick();
            Intent started = shadowOf(voice).getNextStartedActivity();
            BaiduASRDialogActivity dialog = Robolectric.buildActivity(BaiduASRDialogActivity.class, started).setup().get();
            ShadowActivity.PermissionsRequest asked = shadowOf(dialog).getLastRequestedPermission();
            assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
            if (answer == PackageManager.PERMISSION_GRANTED) {
                // The shadow permission state is set to match the answer before the callback, in
                // case the dialog checks the permission again.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            }
            dialog.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
            // Runs the work the permission callback posted before the checks below.
            shadowOf(Looper.getMainLooper()).idle();
            if (answer == PackageManager.PERMISSION_DENIED) {
                // Denied: nothing is sent and the dialog stays listening.
                assertFalse(dialog.isFinishing());
                assertEquals("正在聆听…", text(dialog, R.id.voiceText));
            } else {
                Wait.until("the speech dialog to finish", dialog::isFinishing);
                // Only the granted round delivers a result back to the voice screen.
                shadowOf(voice).receiveResult(started, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
                Wait.until("the price answer", () -> "土豆".equals(shown(R.id.type)));
            }
        }
    }

    @Test
    public void nothingHeardSaysNoSpeech() {
        // ask checks the dialog's no-speech text and RESULT_OK; the checks below cover the voice
        // screen's side.
        ask(R.id.kp, null);
        assertEquals("未检测到语音", ShadowToast.getTextOfLatestToast());
        // Nothing heard must not add the fragment tagged kp, and the notice stays shown.
        assertNull(voice.getSupportFragmentManager().findFragmentByTag("kp"));
        assertEquals(View.VISIBLE, voice.findViewById(R.id.notice).getVisibility());
    }
}
