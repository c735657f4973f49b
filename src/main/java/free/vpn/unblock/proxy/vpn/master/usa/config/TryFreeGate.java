/*
 * Reads "show_try_free" on every call from OnlineConfig, built over the app's
 * default_online_config XML. Nothing is cached here, so a changed value takes effect on the next
 * call.
 */
package free.vpn.unblock.proxy.vpn.master.usa.config;

import android.content.Context;

import co.allconnected.lib.stat.config.OnlineConfig;

import free.vpn.unblock.proxy.vpn.master.usa.R;

/**
 * Decides whether the try-free banner shows, from the online config's "show_try_free" switch.
 */
public class TryFreeGate {
    public static boolean shouldShow(Context context) {
        return OnlineConfig.getInstance(context, R.xml.default_online_config).getBoolean("show_try_free");
    }
}
