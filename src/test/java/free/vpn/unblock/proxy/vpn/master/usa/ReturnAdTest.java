/*
 * Walks one return sequence through timed stops and restarts of the main screen. A return within
 * 30 s shows nothing. A longer absence shows a loading dialog, which after 1200 ms opens what was
 * loaded. The ad screen itself suppresses the next return, an interstitial opens HomeAdActivity,
 * and with no ad the VIP guide shows at most once a day. Each stop loads from whatever file
 * ads.file names at that moment.
 */
package free.vpn.unblock.proxy.vpn.master.usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import co.allconnected.lib.ad.HomeAdActivity;

import free.vpn.unblock.proxy.vpn.master.usa.activity.FullNativeAdActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * What the app shows when the user comes back. One test only: the tracker registers with
 * the first Application of the process. Its package is instrumented so that its clock is
 * Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "free.vpn.unblock.proxy.vpn.master.usa.core")
public class ReturnAdTest {
    @BeforeClass
    public static void useAds() {
        // Set before launch so that the first stops load from this file.
        System.setProperty("ads.file", "src/test/resources/ads.json");
    }

    @Test
    public void returnAfterThirtySecondsShowsAdOrVipGuide() throws Exception {
        ActivityController<Activity> main = Launch.app();
        // Back within 30 s: nothing.
        main.pause().stop();
        // 30 s is still inside the limit; the 31 s absences below cross it.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        main.restart().resume();
        assertNull(ShadowDialog.getLatestDialog());

        // Away longer: the loading dialog, then the loaded full native ad in its screen.
        Dialog loading = comeBackAfter(31, main);
        ArrayList<View> message = new ArrayList<>();
        loading.getWindow().getDecorView().findViewsWithText(message, "Loading…", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, message.size());
        // After 1200 ms the loading dialog is gone and the ad screen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(1200, TimeUnit.MILLISECONDS);
        assertFalse(loading.isShowing());
        // The ad screen is built from the intent that main just started.
        main.pause();
        ActivityController<FullNativeAdActivity> ad = Robolectric.buildActivity(FullNativeAdActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();

        // Pausing into the ad screen suppresses the next return.
        ad.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);
        ad.restart().resume();
        // The latest dialog is still the first loading one, so this return opened no new dialog.
        assertEquals(loading, ShadowDialog.getLatestDialog());
        ad.pause().stop().destroy();
        main.resume();

        // A non-native or interstitial ad shows itself.
        System.setProperty("ads.file", "src/test/resources/ads-interstitial.json");
        comeBackAfter(31, main);
        shadowOf(Looper.getMainLooper()).idleFor(1200, TimeUnit.MILLISECONDS);
        // The intent is read from the application's shadow rather than the activity's, because
        // HomeAdActivity is started from the application.
        assertEquals(HomeAdActivity.class.getName(),
                shadowOf(main.get().getApplication()).getNextStartedActivity().getComponent().getClassName());

        // No ad: the VIP guide, at most once a day (Robolectric's clock starts near zero).
        System.clearProperty("ads.file");
        // 24 * 60 * 60 is 86400 s, one full day, so the once-a-day limit for the guide has passed.
        comeBackAfter(24 * 60 * 60, main);
        shadowOf(Looper.getMainLooper()).idleFor(1200, TimeUnit.MILLISECONDS);
        DialogFragment guide = guide(main);
        assertNotNull(guide);
        MainScreenTest.click(guide.getView().findViewById(R.id.close_iv));
        assertNull(guide(main));

        // 31 s later an ad-free return still shows the loading dialog, but no guide, since a day
        // hasn't passed.
        comeBackAfter(31, main);
        shadowOf(Looper.getMainLooper()).idleFor(1200, TimeUnit.MILLISECONDS);
        assertNull(guide(main));

        comeBackAfter(24 * 60 * 60, main);
        shadowOf(Looper.getMainLooper()).idleFor(1200, TimeUnit.MILLISECONDS);
        assertNotNull(guide(main));
    }

    /**
     * Leaves the screen (every stop loads the return ad) and comes back after the given seconds,
     * returning the loading dialog.
     */
    static ProgressDialog comeBackAfter(int seconds, ActivityController<Activity> main) {
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
        main.restart().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Every return here after more than 30 s must show a dialog, and it must be a
        // ProgressDialog or the cast fails.
        assertTrue(dialog.isShowing());
        return (ProgressDialog) dialog;
    }

    static DialogFragment guide(ActivityController<Activity> main) {
        // Finds the guide by its tag; null when it isn't shown.
        return (DialogFragment) ((FragmentActivity) main.get()).getSupportFragmentManager().findFragmentByTag("vip_guide_in_return");
    }
}
