/*
 * Stand-in for the VPN SDK's ad base: loaded state and listener, no network.
 */
package co.allconnected.lib.ad.base;

import android.content.Context;

public abstract class BaseAd {
    protected final Context context;
    protected AdListener adListener;
    private boolean loaded;

    protected BaseAd(Context context) {
        this.context = context;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        loaded = true;
    }

    public void release() {
        loaded = false;
    }

    public abstract void show();

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }
}
