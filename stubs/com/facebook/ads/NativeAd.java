/*
 * Stand-in for the Facebook Audience Network native ad (the served SDK fails the JVM's verifier
 * under Robolectric).
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd {
    private final String title;

    /**
     * Audience Network takes a placement id here; this stub keeps it and hands it back as the
     * advertiser name, where the real class gives the loaded ad's advertiser.
     */
    public NativeAd(Context context, String title) {
        this.title = title;
    }

    public String getAdvertiserName() {
        return title;
    }
}
