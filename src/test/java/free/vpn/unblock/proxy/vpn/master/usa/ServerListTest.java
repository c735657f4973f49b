/*
 * Robolectric tests that open ServerListActivity through the main screen's drawer, read its two
 * pager pages back through the static helpers at the bottom, and check what a tapped row sends
 * back. The server list comes from the JSON file that the "servers.url" system property names.
 * Tests switch that property before a refresh to change what the next fetch returns. The helpers
 * find views by walking the pager's children, so they depend on the VIP page being added before
 * the free one and on each page holding a swipe layout with a ListView inside. Other test classes
 * reuse openServerList, list, page, clickRow and rows.
 */
package free.vpn.unblock.proxy.vpn.master.usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.allconnected.lib.VpnAgent;
import co.allconnected.lib.VpnNode;
import co.allconnected.lib.utils.VpnData;
import co.allconnected.lib.vip.billing.BillingAgent;

import free.vpn.unblock.proxy.vpn.master.usa.activity.ServerListActivity;
import free.vpn.unblock.proxy.vpn.master.usa.config.AppConfig;
import free.vpn.unblock.proxy.vpn.master.usa.view.ServerTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The server list, its refresh paths, and choosing a server for the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    @Before
    public void useServers() {
        // Every test starts from the full fixture; the empty one is set only inside the tests that
        // need it.
        System.setProperty("servers.url", "src/test/resources/servers.json");
        // VpnData.serverData is the static list that the VpnAgent stub's getServers filters;
        // nulling it means no nodes from an earlier test remain in that field.
        VpnData.serverData = null;
    }

    @Test
    public void listShowsTabsOrderedRowsAndRefreshes() throws Exception {
        ServerListActivity servers = openServerList(Launch.app().get());
        TabLayout tabs = servers.findViewById(R.id.servers_tab_layout);
        ServerTabView vipTab = (ServerTabView) tabs.getTabAt(0).getCustomView();
        ServerTabView freeTab = (ServerTabView) tabs.getTabAt(1).getCustomView();
        assertEquals("VIP", vipTab.getText().toString());
        assertEquals("Free", freeTab.getText().toString());
        assertTrue(vipTab.isSelected() && !freeTab.isSelected());
        ((ViewPager) servers.findViewById(R.id.servers_view_pager)).setCurrentItem(1);
        // The VIP tab at index 0 is selected on open; moving the pager to item 1 must move the
        // selection to the free tab.
        assertTrue(freeTab.isSelected() && !vipTab.isSelected());

        // Netflix-area VIP servers come first, after the optimal row.
        ListView vip = list(servers, true);
        assertEquals(Arrays.asList("Optimal Location", "VIP United States", "VIP Japan"), rows(vip));
        // Row 1 is built fresh by the adapter so its title can be read; its first three
        // characters, "VIP", must carry the yellow colour span checked next.
        TextView vipTitle = vip.getAdapter().getView(1, null, vip).findViewById(R.id.country_tv);
        ForegroundColorSpan[] spans = ((Spanned) vipTitle.getText()).getSpans(0, 3, ForegroundColorSpan.class);
        assertEquals(servers.getResources().getColor(R.color.color_vip_yellow), spans[0].getForegroundColor());
        // Free titles have no prefix, and the optimal row stays first here too.
        assertEquals(Arrays.asList("Optimal Location", "United States", "Germany", "France"), rows(list(servers, false)));
        // The guide arrow shows only after a delay, so the main looper is advanced 500 ms before
        // its visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, servers.findViewById(R.id.guide_up_iv).getVisibility());

        // Each refresh path fetches the list again.
        System.setProperty("servers.url", "src/test/resources/servers-empty.json");
        // The property now names the empty fixture, so this menu refresh fetches the smaller list.
        shadowOf(servers).clickMenuItem(R.id.action_refresh_server);
        Launch.settle();
        // The free page keeps only the optimal row and France, yet its empty view is visible,
        // because the one node left has no servers (see emptyPageMeansNoUsableNode).
        assertEquals(Arrays.asList("Optimal Location", "France"), rows(list(servers, false)));
        assertEquals(View.VISIBLE, emptyView(servers, false));

        // The property is set back to the full fixture so the next fetch returns four free rows
        // again.
        System.setProperty("servers.url", "src/test/resources/servers.json");
        // The refresh button sits inside the empty view, so it can be tapped only while that view
        // is shown.
        MainScreenTest.click(page(servers, false).findViewById(R.id.layout_refresh));
        Launch.settle();
        assertEquals(4, list(servers, false).getCount());
        assertTrue(Launch.logged("StatAgent", "stat_3_4_3_server_refresh {from=refresh_btn}"));
        // The swipe layout is the list's parent; its spinner must be stopped once the fetch is
        // done.
        assertFalse(((SwipeRefreshLayout) list(servers, false).getParent()).isRefreshing());
    }

    @Test
    public void refreshWhileConnectedAsksToDisconnectFirst() throws Exception {
        Activity main = Launch.app().get();
        // Tapping the status connects, so the refresh that follows must ask first instead of
        // fetching.
        MainScreenTest.tapStatus(main);
        ServerListActivity servers = openServerList(main);
        shadowOf(servers).clickMenuItem(R.id.action_refresh_server);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Disconnect the VPN to refresh the server list?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(VpnAgent.getInstance().isConnected());
        // Confirming disconnects at once, while the refresh itself runs later; that is why the
        // looper is idled for one second and settled before the log line is checked.
        MainScreenTest.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(VpnAgent.getInstance().isConnected());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Launch.settle();
        assertTrue(Launch.logged("StatAgent", "stat_3_4_3_server_refresh {from=action_bar}"));
    }

    @Test
    public void choosingServerReturnsItAndMainScreenUsesIt() throws Exception {
        Activity main = Launch.app().get();
        ServerListActivity servers = openServerList(main);
        ListView free = list(servers, false);
        // Free row 3 is France, a location with no servers: tapping it only shows a toast, and the
        // list stays open.
        clickRow(free, 3);
        assertEquals("This location has no servers now. Please refresh the list.", ShadowToast.getTextOfLatestToast());
        assertFalse(servers.isFinishing());

        // Row 2 is Germany; choosing it finishes the list with that node and stores its host, but
        // does not connect.
        clickRow(free, 2);
        VpnNode chosen = returnToMain(main, servers);
        assertEquals("de.free.test", chosen.getHost());
        assertEquals("de.free.test", AppConfig.getInstance().getSelectedServer());
        assertFalse(VpnAgent.getInstance().isConnected());
        // The next status tap connects to the stored server.
        MainScreenTest.tapStatus(main);
        assertEquals("de.free.test", VpnAgent.getInstance().getCurrentNode().getHost());

        // Connected to that server: choosing it again only shows a toast.
        servers = openServerList(main);
        // Choosing the server already in use is refused with a toast, and the list stays open.
        clickRow(list(servers, false), 2);
        assertEquals("You are already connected to this server.", ShadowToast.getTextOfLatestToast());
        assertFalse(servers.isFinishing());

        // The optimal row returns the best node and connects at once.
        clickRow(list(servers, false), 0);
        // Row 0 returns the best node, us.free.test, and unlike a plain row the main screen
        // connects to it without another tap.
        assertEquals("us.free.test", returnToMain(main, servers).getHost());
        assertEquals("us.free.test", VpnAgent.getInstance().getCurrentNode().getHost());
    }

    @Test
    public void timeoutLaunchCountsTheChange() throws Exception {
        Activity main = Launch.app().get();
        // The "timeout" extra marks this opening; picking any row then raises the timeout change
        // count from 0 to 1 and logs that.
        clickRow(list(Launch.open(new Intent(main, ServerListActivity.class).putExtra("timeout", true)), false), 1);
        assertEquals(1, AppConfig.getInstance().getTimeoutChangeCount());
        assertTrue(Launch.logged("StatAgent", "stat_3_2_0_vpn_timeout {changed=1}"));
    }

    @Test
    public void emptyPageMeansNoUsableNode() throws Exception {
        System.setProperty("servers.url", "src/test/resources/servers-empty.json");
        Activity main = Launch.app().get();
        ServerListActivity servers = openServerList(main);
        // The free page has only a server-less node; a locked VIP row keeps the VIP page for a free
        // user.
        assertEquals(View.VISIBLE, emptyView(servers, false));
        assertEquals(View.GONE, emptyView(servers, true));

        // For a VIP user the same server-less VIP node leaves the VIP page empty.
        BillingAgent.getInstance(servers).purchaseSucceeded();
        servers = openServerList(main);
        assertEquals(View.VISIBLE, emptyView(servers, true));
    }

    /**
     * Tapping the drawer's servers item makes the main screen start the list for a result; that
     * intent is then opened as a live activity, so its result can later be fed back through
     * returnToMain.
     */
    static ServerListActivity openServerList(Activity main) throws Exception {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_servers, 0);
        return Launch.open(shadowOf(main).getNextStartedActivityForResult().intent);
    }

    /**
     * Hands the server list's result to the main screen, returning the chosen node.
     */
    private static VpnNode returnToMain(Activity main, ServerListActivity servers) {
        // The list must have finished itself with RESULT_OK. Its result is handed to the main
        // screen as onActivityResult would be, and the looper idles so the main screen reacts
        // before the node is read.
        assertTrue(servers.isFinishing());
        ShadowActivity shadow = shadowOf(servers);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        shadowOf(main).receiveResult(new Intent(main, ServerListActivity.class), shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return (VpnNode) shadow.getResultIntent().getSerializableExtra("selected_node");
    }

    /**
     * The row view is built fresh from the adapter rather than taken from the screen. Idling the
     * looper afterwards runs whatever the click posts, such as a toast or a finish.
     */
    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The list of the VIP (0) or the free (1) page, which the pager adds in that order.
     */
    static ListView list(Activity servers, boolean vip) {
        // Child 0 of the pager is the VIP page and child 1 is the free page; inside a page, child
        // 0 is the swipe layout.
        ViewGroup page = (ViewGroup) ((ViewGroup) servers.findViewById(R.id.servers_view_pager)).getChildAt(vip ? 0 : 1);
        ViewGroup swipe = (ViewGroup) page.getChildAt(0);
        // The swipe layout may hold other children, so the loop takes the first ListView among
        // them.
        for (int i = 0; ; i++) {
            if (swipe.getChildAt(i) instanceof ListView) return (ListView) swipe.getChildAt(i);
        }
    }

    static ViewGroup page(Activity servers, boolean vip) {
        // The list's parent is the swipe layout and its grandparent is the page, so this returns
        // the same page that list walked into.
        return (ViewGroup) list(servers, vip).getParent().getParent();
    }

    private static int emptyView(Activity servers, boolean vip) {
        // The empty view is the parent of the refresh button; its visibility tells whether the
        // page shows that no node is usable.
        return ((View) page(servers, vip).findViewById(R.id.layout_refresh).getParent()).getVisibility();
    }

    /**
     * Titles come from country_tv in freshly built row views, one per adapter position, so the
     * order matches the list, with the optimal row at 0.
     */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.country_tv)).getText().toString());
        }
        return rows;
    }
}
