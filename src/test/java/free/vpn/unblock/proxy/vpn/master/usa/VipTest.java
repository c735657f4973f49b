/*
 * Robolectric tests of what a non-VIP user meets on the server list's VIP page, and how a purchase
 * changes it. A locked VIP row starts VipPurchaseActivity for a result, and the server list
 * finishes with the node only when that result follows a successful purchase. The test plays both
 * outcomes through tapLockedJapan and returnFromPurchase, which pause and resume the list around
 * the purchase screen. BillingAgent.purchaseSucceeded is the step after which VipUtils.isVip
 * reports true.
 */
package free.vpn.unblock.proxy.vpn.master.usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import co.allconnected.lib.VpnAgent;
import co.allconnected.lib.VpnNode;
import co.allconnected.lib.utils.VipUtils;
import co.allconnected.lib.vip.billing.BillingAgent;

import free.vpn.unblock.proxy.vpn.master.usa.activity.ServerListActivity;
import free.vpn.unblock.proxy.vpn.master.usa.activity.VipPurchaseActivity;
import free.vpn.unblock.proxy.vpn.master.usa.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

/**
 * Locked VIP rows, the purchase screen, the try-free banner and the VIP user's refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    @Test
    public void lockedVipRowSelectsNodeOnlyAfterPurchase() throws Exception {
        Activity main = Launch.app().get();
        // The list is built directly with a controller instead of through the drawer, so the test
        // can pause and resume it.
        ActivityController<ServerListActivity> servers = Robolectric.buildActivity(ServerListActivity.class,
                new Intent(main, ServerListActivity.class)).setup();

        // Without a purchase nothing is selected.
        VipPurchaseActivity purchase = tapLockedJapan(servers);
        // Tapping purchase only starts the trial subscription. Without purchaseSucceeded the user
        // stays non-VIP and the screen stays open, so the test closes it by hand.
        purchase.findViewById(R.id.vip_purchase_tv).performClick();
        assertTrue(Launch.logged("BillingAgent", "vpn_sub_1month_trial (subs)"));
        assertFalse(VipUtils.isVip() || purchase.isFinishing());
        purchase.finish();
        returnFromPurchase(servers, purchase);
        // A result without a purchase leaves the server list open with nothing selected.
        assertFalse(servers.get().isFinishing());

        purchase = tapLockedJapan(servers);
        // This time the purchase succeeds; the purchase screen then finishes on its own once the
        // looper runs.
        BillingAgent.getInstance(purchase).purchaseSucceeded();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VipUtils.isVip() && purchase.isFinishing());
        returnFromPurchase(servers, purchase);
        // The result of a successful purchase makes the list finish at once with the tapped Japan
        // node, with no second tap.
        assertTrue(servers.get().isFinishing());
        VpnNode selected = (VpnNode) shadowOf(servers.get()).getResultIntent().getSerializableExtra("selected_node");
        assertEquals("jp.vip.test", selected.getHost());
    }

    @Test
    public void tryFreeBannerShowsForNonVipAndLaunchesPurchase() throws Exception {
        Activity main = Launch.app().get();
        ServerListActivity servers = ServerListTest.openServerList(main);
        // The try-free banner exists only on the VIP page; the free page has no such view, so
        // findViewById gives null there.
        View banner = ServerListTest.page(servers, true).findViewById(R.id.server_try_free_tv);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(null, ServerListTest.page(servers, false).findViewById(R.id.server_try_free_tv));
        MainScreenTest.click(banner);
        assertTrue(Launch.logged("BillingAgent", "vpn_sub_1month_trial (subs)"));
        assertTrue(Launch.logged("VipStats", "vip_guide_click"));

        BillingAgent.getInstance(main).purchaseSucceeded();
        servers = ServerListTest.openServerList(main);
        // Once the user is VIP, a reopened list no longer contains the banner.
        assertEquals(null, ServerListTest.page(servers, true).findViewById(R.id.server_try_free_tv));
    }

    @Test
    public void vipUserRefreshesServersOnceAfterDisconnecting() throws Exception {
        Activity main = Launch.app().get();
        // The user is connected before becoming VIP; opening the list then disconnects.
        MainScreenTest.tapStatus(main);
        BillingAgent.getInstance(main).purchaseSucceeded();
        ServerListActivity servers = ServerListTest.openServerList(main);
        assertFalse(VpnAgent.getInstance().isConnected());
        // The refresh runs after a short delay, so the looper is advanced 300 ms and settled
        // before the stored flag and the log line are read.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        Launch.settle();
        assertTrue(AppConfig.getInstance().isVipServersRefreshed());
        assertTrue(Launch.logged("StatAgent", "stat_5_7_0_refresh_server_for_vip {action=finish_with_vip_servers}"));

        // A VIP user's VIP rows are usable.
        ServerListTest.clickRow(ServerListTest.list(servers, true), 2);
        // Row 2 of the VIP page is VIP Japan; for a VIP user, tapping it finishes the list instead
        // of opening the purchase screen.
        assertTrue(servers.isFinishing());

        // After reconnecting, a second opening must leave the connection up, so the refresh for
        // VIP servers does not disconnect again.
        MainScreenTest.tapStatus(main);
        ServerListTest.openServerList(main);
        assertTrue(VpnAgent.getInstance().isConnected());
    }

    private static VipPurchaseActivity tapLockedJapan(ActivityController<ServerListActivity> servers) throws Exception {
        // Row 2 of the VIP page is the locked Japan row; the intent it starts must carry
        // from=servers.
        ServerListTest.clickRow(ServerListTest.list(servers.get(), true), 2);
        ShadowActivity.IntentForResult started = shadowOf(servers.get()).getNextStartedActivityForResult();
        assertEquals("servers", started.intent.getStringExtra("from"));
        // The list is paused before the purchase screen opens, as Android does when another
        // activity comes to the front.
        servers.pause();
        return Launch.open(started.intent);
    }

    private static void returnFromPurchase(ActivityController<ServerListActivity> servers, Activity purchase) {
        ShadowActivity shadow = shadowOf(purchase);
        // The purchase screen's result code and intent are delivered to the list as
        // onActivityResult. The list then resumes, and the looper runs 200 ms so its reaction
        // completes.
        shadowOf(servers.get()).receiveResult(new Intent(servers.get(), VipPurchaseActivity.class),
                shadow.getResultCode(), shadow.getResultIntent());
        servers.resume();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
    }
}
