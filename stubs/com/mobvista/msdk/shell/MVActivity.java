/*
 * Stand-in for the Mobvista ad screen; nothing here opens it.
 */
package com.mobvista.msdk.shell;

import android.app.Activity;

public class MVActivity extends Activity {
}
