/*
 * Stand-in for the VPN SDK's native ad type that FullNativeAdActivity shows.
 */
package co.allconnected.lib.ad.nativead;

import android.content.Context;

public abstract class AdvancedNativeAd extends NativeAd {
    protected AdvancedNativeAd(Context context) {
        super(context);
    }
}
