/*
 * Stand-in for the Facebook Audience Network AdChoices mark: an info icon.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

public class AdChoicesView extends ImageView {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
        setImageResource(android.R.drawable.ic_dialog_info);
        setContentDescription("AdChoices " + ad.getAdvertiserName());
    }
}
