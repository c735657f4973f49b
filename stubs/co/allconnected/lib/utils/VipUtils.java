/*
 * Stand-in for the VPN SDK's VIP status: the one holder of it, kept in the app's preferences; only
 * the billing stand-in's completed purchase sets it.
 */
package co.allconnected.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import co.allconnected.lib.VpnAgent;

public class VipUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("vip_status", Context.MODE_PRIVATE);
    }

    public static boolean isVip() {
        return prefs(VpnAgent.getInstance().context).getBoolean("vip", false);
    }

    public static void setVip(Context context, boolean vip) {
        prefs(context).edit().putBoolean("vip", vip).apply();
    }
}
