/*
 * Reads and writes long values in the private "app_prefs" file, which is separate from AppConfig's
 * "app_config". A missing key reads as 0, and writes are applied in the background.
 */
package free.vpn.unblock.proxy.vpn.master.usa.util;

import android.content.Context;

public class PrefsUtils {
    private static final String NAME = "app_prefs";

    public static long getLong(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
