/*
 * Stand-in for the VPN SDK's data holder: the fetched server list.
 */
package co.allconnected.lib.utils;

import co.allconnected.lib.VpnNode;

import java.util.List;

public class VpnData {
    public static volatile List<VpnNode> serverData;

    public static boolean isVipUser() {
        return VipUtils.isVip();
    }
}
