/*
 * Stand-in for the VPN SDK's ad callbacks.
 */
package co.allconnected.lib.ad.base;

public class AdListener {
    public void onAdClicked() {
    }
}
