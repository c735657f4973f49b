/*
 * Full-screen VIP offer dialog that logs when it is shown, when the trial button is tapped and
 * when a purchase-success broadcast arrives, each tagged with the "from" value given to
 * newInstance. A receiver for the purchase-success action is registered in onCreate and
 * unregistered in onDestroy. Close dismisses the dialog; the trial button starts the one-month
 * trial subscription purchase and leaves the dialog open.
 */
package free.vpn.unblock.proxy.vpn.master.usa.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import co.allconnected.lib.stat.StatAgent;
import co.allconnected.lib.vip.billing.BillingAgent;
import co.allconnected.lib.vip.util.ActionUtils;
import co.allconnected.lib.vip.util.VipConstants;

import free.vpn.unblock.proxy.vpn.master.usa.R;

public class VipGuideFragment extends BaseDialogFragment {
    private SuccessReceiver receiver;
    /**
     * Null until onResume reads it from the arguments.
     */
    private String from;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        if (receiver == null) receiver = new SuccessReceiver();
        // context was set in BaseDialogFragment.onAttach, which runs before onCreate;
        // ActionUtils.getAction builds the action name from it.
        context.registerReceiver(receiver, new IntentFilter(ActionUtils.getAction(context, VipConstants.ACTION_PURCHASE_SUCCESS)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the field is nulled so the next onCreate
        // creates a new receiver.
        context.unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip_guide;
    }

    @OnClick({R.id.close_iv, R.id.vip_trial_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.vip_trial_tv:
                // Requests the "vpn_sub_1month_trial" product as a "subs" purchase; the outcome
                // comes back through SuccessReceiver.
                BillingAgent.getInstance(activity).launchPurchase("vpn_sub_1month_trial", "subs");
                StatAgent.logEvent(context, "vip_guide_click", "from", from);
                break;
        }
    }

    public static VipGuideFragment newInstance(String from) {
        Bundle args = new Bundle();
        // Keeping "from" in the arguments lets it be restored when the framework recreates the
        // fragment.
        args.putString("from", from);

        VipGuideFragment fragment = new VipGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle args = getArguments();
        if (args != null) {
            from = args.getString("from");
        }
        StatAgent.logEvent(context, "vip_guide_show", "from", from);
    }

    /**
     * Non-static so it can read the enclosing fragment's "from" value when the broadcast arrives.
     */
    class SuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            StatAgent.logEvent(context, "vip_guide_succ", "from", from);
        }
    }
}
