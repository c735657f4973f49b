/*
 * Checks the main screen through its status view. Start hides the splash and shows Disconnected,
 * and a tap connects to the best free server. Later taps open the disconnect dialog: its cancel
 * keeps the connection, and its done ends it and clears the notification. The helpers idle the
 * main looper after each tap so that dialogs and broadcasts settle before the assertions.
 */
package free.vpn.unblock.proxy.vpn.master.usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import co.allconnected.lib.VpnAgent;

import free.vpn.unblock.proxy.vpn.master.usa.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, and connecting and disconnecting from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void startShowsMainScreenOnceServersAreLoaded() throws Exception {
        Activity main = Launch.app().get();
        // Launch.app waited for the fetch, so the splash must already be gone.
        assertEquals(View.GONE, main.findViewById(R.id.splash_layout).getVisibility());
        assertTrue(status(main).startsWith("Disconnected"));
        // The notification that connecting posts opens the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(VpnAgent.getInstance().getNotificationIntent())
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void tapConnectsAndDisconnectDialogCancelsOrDisconnects() throws Exception {
        Activity main = Launch.app().get();
        tapStatus(main);
        // No server chosen: the free node with the best signal.
        assertEquals("us.free.test", VpnAgent.getInstance().getCurrentNode().getHost());
        assertTrue(status(main).startsWith("Connected: United States"));
        // The title of the first posted notification sits in its extras under "android.title".
        assertEquals("Free VPN", shadowOf(notifications()).getAllNotifications().get(0).extras.getString("android.title"));

        DialogFragment dialog = tapStatus(main);
        // Unlike in DisconnectAdTest, which sets an ads file, the ad view here stays invisible.
        assertEquals(View.INVISIBLE, dialog.getView().findViewById(R.id.native_ad_view).getVisibility());
        click(dialog.getView().findViewById(R.id.disconnect_cancel_tv));
        // isAdded false shows that the fragment was dismissed, not merely hidden.
        assertFalse(dialog.isAdded());
        assertTrue(VpnAgent.getInstance().isConnected());

        dialog = tapStatus(main);
        click(dialog.getView().findViewById(R.id.disconnect_done_tv));
        assertFalse(dialog.isAdded());
        // Done disconnects; the receiver then redraws the status, and the notification is removed.
        assertFalse(VpnAgent.getInstance().isConnected());
        assertTrue(status(main).startsWith("Disconnected"));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    static String status(Activity main) {
        return ((TextView) main.findViewById(R.id.vpn_status_view)).getText().toString();
    }

    /**
     * Taps the VPN status, returning the disconnect dialog when it opens one.
     */
    static DialogFragment tapStatus(Activity main) {
        click(main.findViewById(R.id.vpn_status_view));
        // Null when the tap connected instead of opening the dialog; the tag matches the one
        // MainActivity uses.
        return (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("disconnect");
    }

    static void click(View view) {
        // performClick returns true only when a listener handled the click, so a view without one
        // fails here; idling then runs the fragment transactions and broadcasts that the click
        // queued.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
