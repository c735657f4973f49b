/*
 * Stand-in for the Google Mobile Ads screen; nothing here opens it.
 */
package com.google.android.gms.ads;

import android.app.Activity;

/**
 * An empty screen, unlike the Google Mobile Ads activity, which shows full-screen ads.
 */
public class AdActivity extends Activity {
}
