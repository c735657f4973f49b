/*
 * Stand-in for the VPN SDK's statistics: no analytics service is reached; events go to the log.
 */
package co.allconnected.lib.stat;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class StatAgent {
    public static void init(Context context) {
    }

    public static void initFlurry(Context context, String apiKey) {
    }

    public static void logEvent(Context context, String event, Map<String, String> params) {
        Log.i("StatAgent", event + " " + params);
    }

    public static void logEvent(Context context, String event, String value) {
        Log.i("StatAgent", event + " " + value);
    }

    public static void logEvent(Context context, String event, String key, String value) {
        Log.i("StatAgent", event + " {" + key + "=" + value + "}");
    }

    public static void logEventMap(Context context, String event, Map<String, String> params) {
        logEvent(context, event, params);
    }
}
