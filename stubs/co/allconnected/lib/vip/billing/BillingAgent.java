/*
 * Stand-in for the billing service: it answers unpaid. launchPurchase records the request and buys
 * nothing; only a test's own call to purchaseSucceeded completes a purchase.
 */
package co.allconnected.lib.vip.billing;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import co.allconnected.lib.utils.VipUtils;
import co.allconnected.lib.vip.util.ActionUtils;
import co.allconnected.lib.vip.util.VipConstants;

public class BillingAgent {
    private static BillingAgent instance;
    private final Context context;

    private BillingAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BillingAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BillingAgent(context);
        }
        return instance;
    }

    public void launchPurchase(String sku, String type) {
        Log.i("BillingAgent", "purchase requested: " + sku + " (" + type + ")");
    }

    public void purchaseSucceeded() {
        VipUtils.setVip(context, true);
        context.sendBroadcast(new Intent(ActionUtils.getAction(context, VipConstants.ACTION_PURCHASE_SUCCESS)));
    }
}
