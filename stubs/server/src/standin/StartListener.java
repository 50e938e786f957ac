/* Stand-in for the app's servers (test/run stand-in, not the real back end): surefire's JUnit listener
 * that starts the stand-in once per JVM before the tests run. */
package standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StartListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        StandInServer.ensureStarted();
    }
}
