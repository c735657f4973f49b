/*
 * Stand-in for the VPN SDK's VIP constants.
 */
package co.allconnected.lib.vip.util;

public class VipConstants {
    public static final String ACTION_PURCHASE_SUCCESS = "vip.PURCHASE_SUCCESS";
}
