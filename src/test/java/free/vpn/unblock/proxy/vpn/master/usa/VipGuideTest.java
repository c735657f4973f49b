/*
 * One Robolectric test that brings the app back after a long absence so the VIP guide dialog
 * opens. It then follows the guide's show, trial click, purchase and close through the logged
 * events. The core package is listed for Robolectric instrumentation, so its classes load through
 * Robolectric's class loader.
 */
package free.vpn.unblock.proxy.vpn.master.usa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import co.allconnected.lib.vip.billing.BillingAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/**
 * The VIP guide dialog, as the return path opens it when no ad is loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "free.vpn.unblock.proxy.vpn.master.usa.core")
public class VipGuideTest {
    @Test
    public void guideLogsShowTrialAndPurchaseThenCloses() throws Exception {
        ActivityController<Activity> main = Launch.app();
        // The absence passed is 24 * 60 * 60 = 86400.
        ReturnAdTest.comeBackAfter(24 * 60 * 60, main);
        // The guide appears after a delay, so the looper is advanced 1200 ms before the guide is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(1200, TimeUnit.MILLISECONDS);
        DialogFragment guide = ReturnAdTest.guide(main);
        assertTrue(Launch.logged("StatAgent", "vip_guide_show {from=return}"));

        MainScreenTest.click(guide.getView().findViewById(R.id.vip_trial_tv));
        assertTrue(Launch.logged("BillingAgent", "vpn_sub_1month_trial (subs)"));
        assertTrue(Launch.logged("StatAgent", "vip_guide_click {from=return}"));
        // The click alone logs no success; success is logged only once the purchase succeeds and
        // the looper runs.
        assertFalse(Launch.logged("StatAgent", "vip_guide_succ"));
        BillingAgent.getInstance(main.get()).purchaseSucceeded();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Launch.logged("StatAgent", "vip_guide_succ {from=return}"));

        MainScreenTest.click(guide.getView().findViewById(R.id.close_iv));
        // The close button removes the dialog fragment.
        assertFalse(guide.isAdded());
    }
}
