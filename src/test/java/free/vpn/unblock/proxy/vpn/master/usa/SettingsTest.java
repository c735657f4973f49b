/*
 * Robolectric tests that open SettingsActivity from the main screen's drawer and follow its links
 * to About and the privacy policy. The notification test checks that the switch acts at once on
 * the notification manager and also keeps its value. It does this by opening a fresh settings
 * screen after each change and reading the switch there. The About test taps twice to show that
 * only one About screen starts.
 */
package free.vpn.unblock.proxy.vpn.master.usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.SwitchCompat;
import android.webkit.WebView;
import android.widget.TextView;

import free.vpn.unblock.proxy.vpn.master.usa.activity.AboutActivity;
import free.vpn.unblock.proxy.vpn.master.usa.activity.PrivacyPolicyActivity;
import free.vpn.unblock.proxy.vpn.master.usa.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings, About and the privacy policy, reached from the main screen's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void notificationSwitchIsKeptAndRemovesNotification() throws Exception {
        Activity main = Launch.app().get();
        MainScreenTest.tapStatus(main);
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // After the status tap one notification is posted, so the switch starts checked.
        assertEquals(1, shadowOf(manager).size());

        SettingsActivity settings = openSettings(main);
        SwitchCompat notificationSwitch = settings.findViewById(R.id.notification_switch);
        assertTrue(notificationSwitch.isChecked());
        // Unchecking removes that notification at once, with no other step.
        notificationSwitch.setChecked(false);
        assertEquals(0, shadowOf(manager).size());
        // A new settings screen reads the switch as off, so the value is stored and not kept only
        // in the old view.
        assertFalse(((SwitchCompat) openSettings(main).findViewById(R.id.notification_switch)).isChecked());

        // Turning the switch back on in one screen must show as on in the next.
        openSettings(main).<SwitchCompat>findViewById(R.id.notification_switch).setChecked(true);
        assertTrue(((SwitchCompat) openSettings(main).findViewById(R.id.notification_switch)).isChecked());
    }

    @Test
    public void aboutShowsVersionAndOpensPolicy() throws Exception {
        SettingsActivity settings = openSettings(Launch.app().get());
        settings.findViewById(R.id.about_tv).performClick();
        // A second tap right after the first must not start another About screen; the null check
        // on the next started activity proves this.
        settings.findViewById(R.id.about_tv).performClick();
        AboutActivity about = Launch.next(settings, AboutActivity.class);
        assertNull("one About per burst of taps", shadowOf(settings).getNextStartedActivity());
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());

        about.findViewById(R.id.policy_tv).performClick();
        PrivacyPolicyActivity policy = Launch.next(about, PrivacyPolicyActivity.class);
        WebView webView = policy.findViewById(R.id.policy_web_view);
        // The policy screen loads its fixed URL in the WebView with JavaScript and wide viewport
        // both on.
        assertEquals("http://policy.example/2018/05/privacy-policy.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getUseWideViewPort());
    }

    /**
     * performIdentifierAction runs the drawer's settings handler as a tap would; the settings
     * screen it starts is returned.
     */
    private static SettingsActivity openSettings(Activity main) throws Exception {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        return Launch.next(main, SettingsActivity.class);
    }
}
