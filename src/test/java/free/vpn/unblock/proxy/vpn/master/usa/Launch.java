/*
 * Drives the app in tests as a user would. app starts the launcher activity from the package's
 * launch intent and waits for the server fetch. open and next start activities from intents as the
 * system would. logged searches the logs that Robolectric captured.
 */
package free.vpn.unblock.proxy.vpn.master.usa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import co.allconnected.lib.net.ServerFetchThread;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helper: starts the app as the launcher does and follows the screens it opens.
 */
public class Launch {
    /**
     * Starts the launcher activity and waits until the server list has been fetched.
     */
    public static ActivityController<Activity> app() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs create, start, resume and makes the screen visible, so it is fully shown
        // before settle runs.
        ActivityController<Activity> main = Robolectric.buildActivity(type(intent), intent).setup();
        settle();
        return main;
    }

    /**
     * Starts the activity that an intent names, as the system would.
     */
    public static <T extends Activity> T open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Launch.<T>type(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> Class<T> type(Intent intent) throws Exception {
        // Loads the intent's component class by name; the cast is unchecked, so a wrong T fails
        // only where the activity is used.
        return (Class<T>) Class.forName(intent.getComponent().getClassName());
    }

    /**
     * Whether a log line of the tag holds the text.
     */
    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches any part of a message, so "fetch" finds "fetch done".
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    /**
     * Opens the activity that another one started last, checking its class.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with both class names when the started screen isn't the expected one.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /**
     * Waits for a running server fetch and runs what the main thread has queued.
     */
    public static void settle() throws Exception {
        // Polls every 10 ms, with no time limit, until the fetch thread ends. It then idles the
        // main looper so that queued broadcasts and posts run; MainScreenTest relies on this to
        // find the splash already gone.
        while (ServerFetchThread.isRunning()) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
