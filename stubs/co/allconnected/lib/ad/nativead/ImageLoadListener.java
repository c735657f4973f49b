/*
 * Stand-in for the VPN SDK's image callback.
 */
package co.allconnected.lib.ad.nativead;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onImageLoaded(BaseNativeAd ad, Bitmap image);
}
