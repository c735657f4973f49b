/*
 * Shows the "app_return" ad placement when the user comes back after more than 30 seconds away,
 * and loads that placement each time an activity stops. Registered once by AppContext as a
 * lifecycle callback, it records in onActivityPaused whether the paused screen was an ad and when
 * a normal screen went away. onActivityResumed then calls showReturnAd, which shows a loading
 * dialog for 1.2 seconds and then either shows the ad or, with no ad, may open the VIP guide at
 * most once per 24 hours. VIP users get no return ad.
 */
package free.vpn.unblock.proxy.vpn.master.usa.core;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import co.allconnected.lib.VpnAgent;
import co.allconnected.lib.ad.AdManager;
import co.allconnected.lib.ad.HomeAdActivity;
import co.allconnected.lib.ad.base.BaseAd;
import co.allconnected.lib.ad.interstitial.InterstitialNativeAd;
import co.allconnected.lib.ad.nativead.AdvancedNativeAd;
import co.allconnected.lib.ad.nativead.FullNativeAd;
import co.allconnected.lib.ad.nativead.NativeAd;
import co.allconnected.lib.rate.activity.ACDataActivity;
import co.allconnected.lib.stat.StatAgent;
import co.allconnected.lib.utils.VipUtils;

import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.AdActivity;
import com.mobvista.msdk.shell.MVActivity;

import free.vpn.unblock.proxy.vpn.master.usa.R;
import free.vpn.unblock.proxy.vpn.master.usa.activity.BaseActivity;
import free.vpn.unblock.proxy.vpn.master.usa.activity.FullNativeAdActivity;
import free.vpn.unblock.proxy.vpn.master.usa.config.AppConfig;
import free.vpn.unblock.proxy.vpn.master.usa.fragment.VipGuideFragment;
import free.vpn.unblock.proxy.vpn.master.usa.util.PrefsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 处理从后台返回或者进入后台的广告
 */

public class ReturnAdTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Guards register so callbacks are never registered twice.
     */
    private static ReturnAdTracker instance;
    private ProgressDialog loadingDialog;
    /**
     * True when the last paused activity was an ad screen, so returning from an ad does not
     * trigger another return ad.
     */
    private boolean inAdActivity = false;

    static void register(Application app) {
        if (instance == null) {
            instance = new ReturnAdTracker();
            app.registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(final Activity activity) {
        if (!VipUtils.isVip()) {
            // Example: with resumeCount 2 and the VIP check not done, the method returns here,
            // which also skips clearing the background flag below.
            if (AppConfig.getInstance().getResumeCount() >= 2 && !AppConfig.getInstance().isVipChecked()) {
                return;
            }
            showReturnAd(activity);
        }
        AppContext.getInstance().setBackground(false);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pausing one of these ad screens means an ad covered the app, not that the user left it,
        // so neither the background flag nor the paused time changes.
        if (activity instanceof MVActivity
                || activity instanceof AudienceNetworkActivity
                || activity instanceof AdActivity
                || activity instanceof HomeAdActivity
                || activity instanceof FullNativeAdActivity) {
            inAdActivity = true;
            return;
        }

        inAdActivity = false;
        AppContext.getInstance().setBackground(true);

        // ACDataActivity is marked as background but keeps the previous paused time, and
        // showReturnAd also ignores it on resume.
        if (activity instanceof ACDataActivity) return;
        AppContext.getInstance().setLastPausedMillis(System.currentTimeMillis());
    }

    @Override
    public void onActivityStopped(final Activity activity) {
        // Loading on each stop gives the ad time to arrive before the user returns.
        loadReturnAd(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private void showReturnAd(final Activity activity) {
        final long pausedTime = AppContext.getInstance().getLastPausedMillis();
        if (activity instanceof ACDataActivity) return;

        // Needs a non-ad return, a recorded pause, and more than 30,000 ms away. Example: paused
        // at 100,000 and resumed at 125,000 gives 25,000, so nothing happens; resumed at 131,000
        // gives 31,000 and the dialog is shown.
        if (!inAdActivity && pausedTime != 0 && System.currentTimeMillis() - pausedTime > 30 * 1000) {
            // With nothing loaded yet, a load starts now so it may finish during the dialog's
            // 1,200 ms.
            if (AdManager.getLoadedAd(activity, "app_return", false, false) == null) {
                loadReturnAd(activity);
            }
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage(activity.getString(R.string.return_loading));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            // The Handler binds to the current thread's looper, the main thread in a lifecycle
            // callback, and the task runs 1,200 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the dialog is no longer showing, the whole step, ad included, is skipped.
                    if (loadingDialog == null || !loadingDialog.isShowing()) return;
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        Map<String, String> params = new HashMap<>();
                        params.put("errorMsg", e.getMessage());
                        params.put("activity", activity.getClass().getSimpleName());
                        StatAgent.logEvent(activity, "dismiss_dialog", params);
                    }

                    BaseAd pendingAd = AdManager.getAd(activity, "app_return");
                    if (pendingAd != null) {
                        // Interstitial-native and non-native ads show themselves; of the other
                        // native ads only full and advanced ones are shown, through
                        // FullNativeAdActivity, and any other native type is not shown here.
                        if (pendingAd instanceof NativeAd && !(pendingAd instanceof InterstitialNativeAd)) {
                            if (pendingAd instanceof FullNativeAd || pendingAd instanceof AdvancedNativeAd) {
                                try {
                                    activity.startActivity(new Intent(activity, FullNativeAdActivity.class));
                                } catch (Exception e) {
                                    StatAgent.logEvent(activity, "err_show_return_native_ad", "show:" + e);
                                }
                            }
                        } else {
                            pendingAd.show();
                        }
                    } else {
                        // With no ad, a non-VIP user on a BaseActivity may get the VIP guide; the
                        // cast below relies on BaseActivity being a FragmentActivity.
                        if (activity instanceof BaseActivity && !VipUtils.isVip()) {
                            long timeStamp = PrefsUtils.getLong(activity, "show_vip_guide_return_millis");
                            // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day since the guide was
                            // last shown from this path.
                            if (System.currentTimeMillis() - timeStamp > 24 * 60 * 60 * 1000) {
                                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                                        .add(VipGuideFragment.newInstance("return"), "vip_guide_in_return")
                                        .commitAllowingStateLoss();
                                PrefsUtils.putLong(activity, "show_vip_guide_return_millis", System.currentTimeMillis());
                            }
                        }
                    }
                }
            }, 1200);
        }
    }

    /**
     * While connected, the placement loads in parallel with no type excluded, and if the first ad
     * of the placement is not loaded, a second load limited to "native_advanced_admob" follows.
     * While disconnected, one load runs with that type excluded.
     */
    private void loadReturnAd(final Activity activity) {
        if (VpnAgent.getInstance().isConnected()) {
            new AdManager.Builder(activity).setPlacement("app_return")
                    .setPreload(false)
                    .setVpnConnected(true)
                    .setLoadReason("go_to_background")
                    .setParallel(true)
                    .build()
                    .load();
            List<BaseAd> list = AdManager.getAds("app_return");
            if (list != null && !list.isEmpty() && !list.get(0).isLoaded()) {
                new AdManager.Builder(activity).setPlacement("app_return").setIncludeTypes(new String[]{"native_advanced_admob"}).build().load();
            }
        } else {
            new AdManager.Builder(activity).setPlacement("app_return")
                    .setPreload(false)
                    .setVpnConnected(false)
                    .setExcludeTypes(new String[]{"native_advanced_admob"})
                    .setLoadReason("go_to_background")
                    .build()
                    .load();
        }
    }
}
