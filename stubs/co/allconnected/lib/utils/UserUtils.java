/*
 * Stand-in for the VPN SDK's user helper: a second name of VipUtils.isVip.
 */
package co.allconnected.lib.utils;

public class UserUtils {
    public static boolean isVipUser() {
        return VipUtils.isVip();
    }
}
