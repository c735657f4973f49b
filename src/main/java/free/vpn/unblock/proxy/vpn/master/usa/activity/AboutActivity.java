/*
 * Shows an about screen whose layout id comes from getLayoutId, with a link that opens
 * PrivacyPolicyActivity and a label filled with the app's version name.
 */
package free.vpn.unblock.proxy.vpn.master.usa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import free.vpn.unblock.proxy.vpn.master.usa.R;
import free.vpn.unblock.proxy.vpn.master.usa.util.AppUtils;

public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.policy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // context is not declared here, so it is inherited from BaseActivity; it serves as
                // the Intent's source.
                startActivity(new Intent(context, PrivacyPolicyActivity.class));
            }
        });

        ((TextView) findViewById(R.id.version_tv)).setText(AppUtils.getVersionName(context));
    }
}
