/*
 * Stand-in for the VPN SDK's own ad screen, where an interstitial shows its title.
 */
package co.allconnected.lib.ad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class HomeAdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getIntent().getStringExtra("title"));
        setContentView(view);
    }
}
