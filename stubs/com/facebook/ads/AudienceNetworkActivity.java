/*
 * Stand-in for the Facebook Audience Network ad screen; nothing here opens it.
 */
package com.facebook.ads;

import android.app.Activity;

/**
 * An empty screen, unlike Audience Network's, which shows full-screen ads.
 */
public class AudienceNetworkActivity extends Activity {
}
