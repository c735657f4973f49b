/*
 * Stand-in for the VPN SDK's VIP broadcast names, scoped to the app's package.
 */
package co.allconnected.lib.vip.util;

import android.content.Context;

public class ActionUtils {
    public static String getAction(Context context, String action) {
        return context.getPackageName() + "." + action;
    }
}
