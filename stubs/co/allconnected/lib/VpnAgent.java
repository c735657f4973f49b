/*
 * Stand-in for the VPN SDK's agent: these machines have no VPN device, so connecting only marks the
 * node connected, posts the VPN notification and tells the app that the state changed. It holds the
 * state that VpnClient hands on to, and the server list that ServerFetchThread stored.
 */
package co.allconnected.lib;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import co.allconnected.lib.openvpn.OpenVpnService;
import co.allconnected.lib.utils.BroadcastActions;
import co.allconnected.lib.utils.VpnData;

import java.util.ArrayList;
import java.util.List;

public class VpnAgent {
    private static VpnAgent instance;
    public final Context context;
    private VpnNode connectedNode;
    private String notificationTitle;
    private PendingIntent notificationIntent;

    private VpnAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new VpnAgent(context);
    }

    public static VpnAgent getInstance() {
        return instance;
    }

    public void prepare() {
    }

    public void setNotificationTitle(String title) {
        notificationTitle = title;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationIntent(PendingIntent intent) {
        notificationIntent = intent;
    }

    public PendingIntent getNotificationIntent() {
        return notificationIntent;
    }

    public boolean isConnected() {
        return connectedNode != null;
    }

    public VpnNode getCurrentNode() {
        return connectedNode;
    }

    public void connect(VpnNode node) {
        connectedNode = node;
        OpenVpnService.updateNotification(context, true);
        context.sendBroadcast(new Intent(BroadcastActions.getStatusAction()));
    }

    public void disconnect() {
        connectedNode = null;
        OpenVpnService.updateNotification(context, false);
        context.sendBroadcast(new Intent(BroadcastActions.getStatusAction()));
    }

    /**
     * A new list on each call, because callers reorder it.
     */
    public List<VpnNode> getServers(boolean vip) {
        List<VpnNode> list = new ArrayList<>();
        if (VpnData.serverData != null) {
            for (VpnNode node : VpnData.serverData) {
                if (node.isVip() == vip) list.add(node);
            }
        }
        return list;
    }

    public List<VpnNode> getVipServers() {
        return getServers(true);
    }
}
