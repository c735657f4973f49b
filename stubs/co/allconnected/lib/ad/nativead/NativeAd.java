/*
 * Stand-in for the VPN SDK's native ad type.
 */
package co.allconnected.lib.ad.nativead;

import android.content.Context;

public abstract class NativeAd extends BaseNativeAd {
    protected NativeAd(Context context) {
        super(context);
    }
}
