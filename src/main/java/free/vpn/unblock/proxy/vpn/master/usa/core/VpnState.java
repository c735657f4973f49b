/*
 * Process-wide static connection flags and nodes with no synchronisation; connectAutomatically
 * starts true, the rest false or null.
 */
package free.vpn.unblock.proxy.vpn.master.usa.core;

import co.allconnected.lib.VpnNode;

public class VpnState {
    public static boolean connecting;
    public static boolean switchingNode;
    public static boolean connectAutomatically = true;
    public static VpnNode currentNode;
    public static VpnNode selectedNode;
    public static boolean nodeChanged;
}
