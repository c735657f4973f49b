/*
 * Confirmation dialog for disconnecting the VPN, drawn at full screen width on a transparent
 * window and not cancelable. For non-VIP users it shows a native ad from the "vpn_disconnected"
 * placement, fetched on each resume and released on stop only while the VPN is still connected.
 * Confirming disconnects and then dismisses; cancelling only dismisses.
 */
package free.vpn.unblock.proxy.vpn.master.usa.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.allconnected.lib.VpnAgent;
import co.allconnected.lib.ad.AdManager;
import co.allconnected.lib.ad.base.BaseAd;
import co.allconnected.lib.ad.nativead.NativeAd;
import co.allconnected.lib.utils.VipUtils;

import free.vpn.unblock.proxy.vpn.master.usa.R;
import free.vpn.unblock.proxy.vpn.master.usa.view.NativeAdView;

public class DisconnectFragment extends BaseDialogFragment {
    /**
     * Stays null for VIP users unless an earlier resume set it.
     */
    private BaseAd pendingAd;
    @BindView(R.id.native_ad_view)
    NativeAdView nativeAdView;
    @BindView(R.id.disconnect_done_tv)
    TextView disconnectDoneTv;
    @BindView(R.id.disconnect_cancel_tv)
    TextView disconnectCancelTv;
    @BindView(R.id.disconnect_dialog_view)
    RelativeLayout disconnectDialogView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            // The activity's display metrics give the screen width; the dialog spans it and wraps
            // its height.
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dialog.getWindow().setLayout(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses and outside touches do not close the dialog, so only the two buttons
            // dismiss it.
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // After "done" has disconnected, isConnected may be false, and then the ad is not released
        // here.
        if (VpnAgent.getInstance().isConnected() && pendingAd != null) {
            pendingAd.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!VipUtils.isVip()) {
            pendingAd = AdManager.getAd(context, "vpn_disconnected");
        }

        // INVISIBLE rather than GONE keeps the ad's space, so the dialog keeps its height.
        if (pendingAd == null) {
            nativeAdView.setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.setLayoutId(R.layout.layout_native_ad_view);
            // The cast assumes the placement yields a NativeAd.
            nativeAdView.showAd("disconnect", (NativeAd) pendingAd);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_disconnect;
    }

    @OnClick({R.id.disconnect_done_tv, R.id.disconnect_cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.disconnect_done_tv:
                // Disconnects first, then the dismiss below closes the dialog.
                VpnAgent.getInstance().disconnect();
                // falls through to dismiss the dialog
            case R.id.disconnect_cancel_tv:
                dismiss();
                break;
        }
    }
}
