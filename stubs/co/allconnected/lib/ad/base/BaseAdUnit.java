/*
 * Stand-in for the VPN SDK's ad unit: the ads that placements hold.
 */
package co.allconnected.lib.ad.base;

import android.content.Context;

public abstract class BaseAdUnit extends BaseAd {
    protected BaseAdUnit(Context context) {
        super(context);
    }
}
