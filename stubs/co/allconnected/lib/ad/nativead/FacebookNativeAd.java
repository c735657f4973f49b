/*
 * Stand-in for the VPN SDK's Facebook native ad.
 */
package co.allconnected.lib.ad.nativead;

import android.content.Context;

import com.facebook.ads.NativeAd;

public class FacebookNativeAd extends FullNativeAd {
    public FacebookNativeAd(Context context) {
        super(context);
    }

    public NativeAd getNativeAd() {
        return new NativeAd(context, title);
    }
}
