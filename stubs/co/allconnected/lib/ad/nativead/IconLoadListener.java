/*
 * Stand-in for the VPN SDK's icon callback.
 */
package co.allconnected.lib.ad.nativead;

import android.graphics.Bitmap;

public interface IconLoadListener {
    void onIconLoaded(BaseNativeAd ad, Bitmap icon);
}
