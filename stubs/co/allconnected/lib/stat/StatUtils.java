/*
 * Stand-in for the VPN SDK's statistics helper, handing on to StatAgent.
 */
package co.allconnected.lib.stat;

import android.content.Context;

public class StatUtils {
    public static void logEvent(Context context, String event, String value) {
        StatAgent.logEvent(context, event, value);
    }
}
