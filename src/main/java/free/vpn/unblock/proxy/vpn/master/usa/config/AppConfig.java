/*
 * Keeps the app's settings in the private SharedPreferences file "app_config". Each setter writes
 * one key with apply, which updates memory at once and disk in the background, and each getter
 * reads a key back with a fixed default. getInstance builds a new wrapper on every call, but all
 * wrappers share the same file, so a value written through one is seen through any other.
 * getSelectedServer combines two keys.
 */
package free.vpn.unblock.proxy.vpn.master.usa.config;

import android.content.Context;
import android.content.SharedPreferences;

import free.vpn.unblock.proxy.vpn.master.usa.core.AppContext;

/**
 * The app's stored settings: the chosen server, counters, and the VIP checks.
 */
public class AppConfig {
    private final SharedPreferences prefs;

    /**
     * Private: instances come only from getInstance, which passes the AppContext instance.
     */
    private AppConfig(Context context) {
        prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static AppConfig getInstance() {
        return new AppConfig(AppContext.getInstance());
    }

    public String[] getVipConfig() {
        return new String[]{"vpn_sub_1month_trial"};
    }

    public void setCountry(String country) {
        prefs.edit().putString("country", country).apply();
    }

    public void setHost(String host) {
        prefs.edit().putString("host", host).apply();
    }

    public void setArea(String area) {
        prefs.edit().putString("area", area).apply();
    }

    public void setVip(boolean vip) {
        prefs.edit().putBoolean("vip", vip).apply();
    }

    public void setServerSelected(boolean selected) {
        prefs.edit().putBoolean("server_selected", selected).apply();
    }

    /**
     * The host of the server the user chose, or null when none is chosen or the choice was the
     * optimal location, which has no host.
     */
    public String getSelectedServer() {
        // Clearing server_selected hides the stored host without erasing it, so a host h with the
        // flag false yields null, and h returns once the flag is set again.
        return prefs.getBoolean("server_selected", false) ? prefs.getString("host", null) : null;
    }

    public int getTimeoutChangeCount() {
        return prefs.getInt("timeout_change_count", 0);
    }

    public void setTimeoutChangeCount(int count) {
        prefs.edit().putInt("timeout_change_count", count).apply();
    }

    /**
     * Nothing writes the resume count or the VIP check yet, so the stored defaults apply.
     */
    public int getResumeCount() {
        return prefs.getInt("resume_count", 0);
    }

    public boolean isVipChecked() {
        return prefs.getBoolean("vip_checked", false);
    }

    public boolean isVipServersRefreshed() {
        return prefs.getBoolean("vip_servers_refreshed", false);
    }

    public void setVipServersRefreshed(boolean refreshed) {
        prefs.edit().putBoolean("vip_servers_refreshed", refreshed).apply();
    }
}
