/*
 * Stand-in for the VPN SDK's client: the second name of the VPN stand-in, handing on to VpnAgent.
 */
package co.allconnected.lib;

import java.util.List;

public class VpnClient {
    private static final VpnClient instance = new VpnClient();

    public static VpnClient getInstance() {
        return instance;
    }

    public VpnNode getCurrentNode() {
        return VpnAgent.getInstance().getCurrentNode();
    }

    public boolean isConnected() {
        return VpnAgent.getInstance().isConnected();
    }

    public List<VpnNode> getServerList(boolean sorted) {
        return VpnAgent.getInstance().getServers(false);
    }

    public List<VpnNode> getVipServerList(boolean sorted) {
        return VpnAgent.getInstance().getServers(true);
    }
}
