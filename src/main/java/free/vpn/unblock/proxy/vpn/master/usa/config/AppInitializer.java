/*
 * Loads the ad for the "vpn_disconnected" placement once, from the given context, so that it is
 * ready before the disconnect dialog needs it.
 */
package free.vpn.unblock.proxy.vpn.master.usa.config;

import android.content.Context;

import co.allconnected.lib.ad.AdManager;

/**
 * Start-up work that runs once the SDKs are set up: loads the ad that the disconnect dialog shows.
 */
public class AppInitializer {
    public static void init(Context context) {
        new AdManager.Builder(context).setPlacement("vpn_disconnected").build().load();
    }
}
