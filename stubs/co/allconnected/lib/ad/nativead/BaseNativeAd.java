/*
 * Stand-in for the VPN SDK's native ad: the ad's texts and images, and the view that takes its
 * clicks. Images are not fetched here, so the bitmaps stay empty and the screens show placeholders.
 */
package co.allconnected.lib.ad.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import co.allconnected.lib.ad.base.BaseAdUnit;

public abstract class BaseNativeAd extends BaseAdUnit {
    public String title;
    public String description;
    public String callToAction;
    public String iconUrl;
    public String imageUrl;
    public Bitmap iconBitmap;
    public Bitmap imageBitmap;
    private View clickView;

    protected BaseNativeAd(Context context) {
        super(context);
    }

    public void registerView(View view) {
        clickView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) adListener.onAdClicked();
            }
        });
    }

    public void unregisterView() {
        if (clickView != null) clickView.setOnClickListener(null);
        clickView = null;
    }

    public void setIconLoadListener(IconLoadListener listener) {
    }

    public void setImageLoadListener(ImageLoadListener listener) {
    }

    @Override
    public void show() {
    }
}
