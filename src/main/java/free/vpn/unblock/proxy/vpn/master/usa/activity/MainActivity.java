/*
 * Runs the main screen. A tap on the status view opens the disconnect dialog when VpnAgent reports
 * a connection; otherwise it connects to the node chosen in the server list, or to the free node
 * with the best signal. The chosen node comes back through onActivityResult and is kept in
 * VpnState, which connect also updates. A receiver, registered in onCreate and removed in
 * onDestroy, redraws the status on every step or status broadcast. The splash hides at once when
 * server data is present, or else on a step broadcast.
 */
package free.vpn.unblock.proxy.vpn.master.usa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import co.allconnected.lib.VpnAgent;
import co.allconnected.lib.VpnNode;
import co.allconnected.lib.net.ServerFetchThread;
import co.allconnected.lib.utils.BroadcastActions;
import co.allconnected.lib.utils.VpnData;

import free.vpn.unblock.proxy.vpn.master.usa.R;
import free.vpn.unblock.proxy.vpn.master.usa.core.VpnState;
import free.vpn.unblock.proxy.vpn.master.usa.fragment.DisconnectFragment;
import free.vpn.unblock.proxy.vpn.master.usa.util.AppUtils;
import free.vpn.unblock.proxy.vpn.master.usa.view.VpnStatusView;

/**
 * Main screen: the VPN status that the user taps to connect or disconnect, and the drawer that
 * opens the server list and the settings. The splash covers it until the server list is loaded.
 */
public class MainActivity extends BaseActivity {
    /**
     * Request code for the server list, matched in onActivityResult.
     */
    private static final int REQUEST_SERVER = 1;

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.simple_navigation_drawer)
    DrawerLayout drawerLayout;
    @BindView(R.id.vpn_status_view)
    VpnStatusView vpnStatusView;
    @BindView(R.id.splash_layout)
    FrameLayout splashLayout;

    /**
     * Listens for both the step and the status action, and either one redraws the status from the
     * agent's current node.
     */
    private BroadcastReceiver vpnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a step extra equal to 104 hides the splash; a missing extra reads as 0 and
            // leaves the splash in place.
            if (intent.getIntExtra("step", 0) == 104) {
                splashLayout.setVisibility(View.GONE);
            }
            vpnStatusView.showNode(VpnAgent.getInstance().getCurrentNode());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toggle ties the toolbar's home button to the drawer, and syncState draws the icon
        // for the drawer's present state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The drawer closes before either screen opens, so it is shut when the user comes
                // back.
                drawerLayout.closeDrawer(GravityCompat.START);
                if (item.getItemId() == R.id.nav_servers) {
                    // Started for a result so that the chosen node returns through
                    // onActivityResult.
                    startActivityForResult(new Intent(context, ServerListActivity.class), REQUEST_SERVER);
                } else if (item.getItemId() == R.id.nav_settings) {
                    startActivity(new Intent(context, SettingsActivity.class));
                }
                return true;
            }
        });
        vpnStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VpnAgent.getInstance().isConnected()) {
                    new DisconnectFragment().show(getSupportFragmentManager(), "disconnect");
                } else {
                    // The user's choice wins; with none, getBestNode(false) picks among the free
                    // servers, and connect ignores a null result when no free node is usable.
                    connect(VpnState.selectedNode != null ? VpnState.selectedNode : AppUtils.getBestNode(false));
                }
            }
        });
        // Drawn once here so the screen shows the current state before any broadcast arrives.
        vpnStatusView.showNode(VpnAgent.getInstance().getCurrentNode());

        IntentFilter filter = new IntentFilter(BroadcastActions.getStepAction());
        filter.addAction(BroadcastActions.getStatusAction());
        registerReceiver(vpnReceiver, filter);
        // With server data already loaded, no fetch is needed and the splash goes at once;
        // otherwise the splash waits for the receiver, and no second fetch starts while one runs.
        if (VpnData.serverData != null) {
            splashLayout.setVisibility(View.GONE);
        } else if (!ServerFetchThread.isRunning()) {
            new ServerFetchThread(this).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(vpnReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, leaves the earlier choice in place.
        if (requestCode == REQUEST_SERVER && resultCode == RESULT_OK && data != null) {
            VpnState.selectedNode = (VpnNode) data.getSerializableExtra("selected_node");
            // The new choice is always stored, but it connects at once only when
            // connectAutomatically is set; otherwise the next tap uses it.
            if (VpnState.connectAutomatically) {
                connect(VpnState.selectedNode);
            }
        }
    }

    /**
     * Records the node as current before asking the agent to connect; a null node does nothing.
     */
    private void connect(VpnNode node) {
        if (node != null) {
            VpnState.currentNode = node;
            VpnAgent.getInstance().connect(node);
        }
    }
}
