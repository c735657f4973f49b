/*
 * Stand-in for the VPN SDK's VIP statistics: events go to the log.
 */
package co.allconnected.lib.vip.stats;

import android.util.Log;

public class VipStats {
    public static void logEvent(String event) {
        Log.i("VipStats", event);
    }
}
