/*
 * Stand-in for the VPN SDK's VIP manager: keeps the products it is given.
 */
package co.allconnected.lib.vip.core;

import android.content.Context;

public class VipManager {
    private static String[] products;

    public static void init(Context context, String[] vipProducts) {
        products = vipProducts;
    }
}
