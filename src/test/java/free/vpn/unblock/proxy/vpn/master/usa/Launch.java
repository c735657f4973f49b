package free.vpn.unblock.proxy.vpn.master.usa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import co.allconnected.lib.net.ServerFetchThread;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts the app as the launcher does and follows the screens it opens.
 */
public class Launch {
    /**
     * Starts the launcher activity and waits until the server list has been fetched.
     */
    public static Activity app() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = open(intent);
        settle();
        return main;
    }

    /**
     * Starts the activity that an intent names, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the activity that another one started last, checking its class.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /**
     * Waits for a running server fetch and runs what the main thread has queued.
     */
    public static void settle() throws Exception {
        while (ServerFetchThread.isRunning()) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
