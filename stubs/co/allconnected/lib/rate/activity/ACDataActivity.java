/*
 * Stand-in for the VPN SDK's data-usage screen; nothing here opens it.
 */
package co.allconnected.lib.rate.activity;

import android.app.Activity;

public class ACDataActivity extends Activity {
}
