/*
 * Stand-in for the VPN SDK's preferences: the notification switch, kept in the app's preferences.
 */
package co.allconnected.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import co.allconnected.lib.VpnAgent;

public class VpnPrefs {
    private final SharedPreferences prefs;

    private VpnPrefs(Context context) {
        prefs = context.getSharedPreferences("vpn_prefs", Context.MODE_PRIVATE);
    }

    public static VpnPrefs getInstance() {
        return new VpnPrefs(VpnAgent.getInstance().context);
    }

    public boolean isNotificationEnabled(boolean defaultValue) {
        return prefs.getBoolean("notification", defaultValue);
    }

    public void setNotificationEnabled(boolean enabled) {
        prefs.edit().putBoolean("notification", enabled).apply();
    }
}
