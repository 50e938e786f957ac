package com.veltenia.nj.njy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * The README's start command, {@code mvn -B test -Dtest=StartExample}: does the host's part. It starts the
 * app's launcher screen as the launcher does (against the stand-in server, which the run starts), lets
 * each screen run, writes what it shows (with its open dialogs) to target/screens/NN-Name.png and prints
 * the screen's texts, and goes on to the screen the app starts next (tapping 同意 on the first start's
 * agreement dialog, as the user does), until none starts. With
 * {@code -Dscreen=} a screen's class name, it starts that screen by an intent instead, as the system starts
 * any screen the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    private static final File SCREENS = new File("target/screens");
    private int shown;

    @Test
    public void start() throws Exception {
        SCREENS.mkdirs();
        for (File old : SCREENS.listFiles()) {
            old.delete();
        }
        Application app = RuntimeEnvironment.getApplication();
        String start = System.getProperty("screen");
        Intent intent = start == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, start);
        Set<Dialog> seen = new HashSet<>();
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
            run(2500);
            show(activity.getWindow().getDecorView(), screen.getSimpleName(), View.MeasureSpec.EXACTLY);
            intent = next(activity);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && seen.add(d)) {
                    show(d.getWindow().getDecorView(), screen.getSimpleName() + "-dialog", View.MeasureSpec.AT_MOST);
                }
            }
            if (intent == null && agree()) {
                intent = next(activity);
            }
        }
    }

    /** Taps 同意 on the agreement dialog if it shows, as the user does on a first start; false if none shows. */
    private static boolean agree() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View agree = d.isShowing() ? d.findViewById(R.id.agree) : null;
            if (agree != null) {
                return agree.performClick();
            }
        }
        return false;
    }

    /** The app's next screen that activity starts within 8 s, or null (other intents, such as permission requests, pass). */
    private static Intent next(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getPackageName().equals(activity.getPackageName())) {
                    return i;
                }
            }
            run(100);
        }
        return null;
    }

    /** Lets the main looper run what network replies and timers bring for ms milliseconds. */
    private static void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Draws root at the screen's size (mode EXACTLY) or at most that (AT_MOST, for a dialog) into a PNG. */
    private void show(View root, String name, int mode) throws Exception {
        DisplayMetrics dm = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, mode), View.MeasureSpec.makeMeasureSpec(dm.heightPixels, mode));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(SCREENS, String.format("%02d-%s.png", ++shown, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + png.getPath() + ")");
        print(root);
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + ((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
