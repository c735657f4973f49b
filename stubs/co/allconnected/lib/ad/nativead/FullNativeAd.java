/*
 * Stand-in for the VPN SDK's native ad type that FullNativeAdActivity shows.
 */
package co.allconnected.lib.ad.nativead;

import android.content.Context;

public abstract class FullNativeAd extends NativeAd {
    protected FullNativeAd(Context context) {
        super(context);
    }
}
