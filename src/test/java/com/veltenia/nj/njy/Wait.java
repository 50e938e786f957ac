/*
 * Polls a condition for up to 15 seconds. Before each check it idles the Robolectric main looper,
 * so posted callbacks such as network replies run on the test thread. When time runs out the test
 * fails with a message naming what it waited for.
 */
package com.veltenia.nj.njy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Idles the main looper until a condition holds: network replies come back through it. */
public final class Wait {

    private Wait() {
    }

    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after a check has run, so the condition gets one last
            // try after the deadline.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
