/*
 * True only for a VIP user whose refresh flag in AppConfig is still unset; once
 * setVipServersRefreshed(true) is called, it returns false.
 */
package free.vpn.unblock.proxy.vpn.master.usa.config;

import co.allconnected.lib.utils.VipUtils;

/**
 * A VIP user's server list must be fetched again once, so that the VIP servers show.
 */
public class VipStatus {
    public static boolean needsServerRefresh() {
        return VipUtils.isVip() && !AppConfig.getInstance().isVipServersRefreshed();
    }
}
