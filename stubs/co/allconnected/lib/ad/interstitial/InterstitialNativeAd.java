/*
 * Stand-in for the VPN SDK's interstitial native ad: it shows itself in the SDK's ad screen.
 */
package co.allconnected.lib.ad.interstitial;

import android.content.Context;
import android.content.Intent;

import co.allconnected.lib.ad.HomeAdActivity;
import co.allconnected.lib.ad.nativead.NativeAd;

public class InterstitialNativeAd extends NativeAd {
    public InterstitialNativeAd(Context context) {
        super(context);
    }

    @Override
    public void show() {
        context.startActivity(new Intent(context, HomeAdActivity.class).putExtra("title", title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
