/*
 * Sells the VIP subscription. A tap on the purchase text asks BillingAgent to buy the same product
 * id that AppConfig.getVipConfig lists. The success broadcast, listened for from onCreate until
 * onDestroy, then ends the screen.
 */
package free.vpn.unblock.proxy.vpn.master.usa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import co.allconnected.lib.vip.billing.BillingAgent;
import co.allconnected.lib.vip.util.ActionUtils;
import co.allconnected.lib.vip.util.VipConstants;

import free.vpn.unblock.proxy.vpn.master.usa.R;

/**
 * Purchase screen opened with extra "from". Once a purchase succeeded it finishes with RESULT_OK,
 * handing back the extras it was opened with.
 */
public class VipPurchaseActivity extends BaseActivity {
    private BroadcastReceiver successReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // putExtras(getIntent()) copies every extra of the opening intent, including "from",
            // into the result.
            VipPurchaseActivity.this.setResult(RESULT_OK, new Intent().putExtras(getIntent()));
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_purchase;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the purchase text gets its listener, so no success broadcast from a
        // purchase started here goes unheard.
        registerReceiver(successReceiver, new IntentFilter(ActionUtils.getAction(context, VipConstants.ACTION_PURCHASE_SUCCESS)));
        findViewById(R.id.vip_purchase_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillingAgent.getInstance(context).launchPurchase("vpn_sub_1month_trial", "subs");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(successReceiver);
    }
}
