/*
 * Application subclass that, in the app's main process only, starts the analytics,
 * crash-reporting, remote-config, VPN and subscription libraries and registers ReturnAdTracker for
 * activity lifecycle callbacks. It also holds flags that ReturnAdTracker reads and writes: the
 * last time a non-ad activity was paused and whether the app is in the background. In any other
 * process onCreate returns before storing the instance, so getInstance returns null there.
 */
package free.vpn.unblock.proxy.vpn.master.usa.core;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import co.allconnected.lib.VpnAgent;
import co.allconnected.lib.ad.util.AdUtils;
import co.allconnected.lib.stat.StatAgent;
import co.allconnected.lib.stat.config.OnlineConfig;
import co.allconnected.lib.vip.core.VipManager;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.FirebaseApp;

import free.vpn.unblock.proxy.vpn.master.usa.R;
import free.vpn.unblock.proxy.vpn.master.usa.activity.MainActivity;
import free.vpn.unblock.proxy.vpn.master.usa.config.AppConfig;
import free.vpn.unblock.proxy.vpn.master.usa.config.AppInitializer;
import free.vpn.unblock.proxy.vpn.master.usa.util.AppUtils;

import io.fabric.sdk.android.Fabric;

public class AppContext extends Application {
    private static AppContext instance;
    /**
     * Starts true; in the code shown it is only read and written through the two accessors below.
     */
    private boolean showAdOnReturn = true;
    /**
     * Zero means no pause has been recorded yet, and ReturnAdTracker.showReturnAd treats zero as
     * "no return ad".
     */
    private long lastPausedMillis = 0;
    private boolean background = false;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only initialise in the main process
        if (!TextUtils.equals(AppUtils.getProcessName(this, Process.myPid()), getPackageName())) {
            return;
        }

        // Stored before ReturnAdTracker is registered, because its callbacks call getInstance on
        // every pause and resume.
        instance = this;
        initSdks();
        FirebaseApp.initializeApp(this);
        OnlineConfig.getInstance(this, R.xml.default_online_config).fetch();
        ReturnAdTracker.register(this);
        // VpnAgent is initialised here, before any VpnAgent.getInstance call in this method.
        VpnAgent.init(this);
        VipManager.init(this, AppConfig.getInstance().getVipConfig());
        VpnAgent.getInstance().prepare();

        Intent intent = new Intent(this, MainActivity.class);
        // The pending intent is fired from the notification, outside any activity, so the launch
        // needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        VpnAgent.getInstance().setNotificationTitle(getString(R.string.app_name));
        VpnAgent.getInstance().setNotificationIntent(PendingIntent.getActivity(this, 0, intent, 0));

        AppInitializer.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext lets classes in secondary dex files load before
        // onCreate touches them.
        MultiDex.install(this);
    }

    private void initSdks() {
        StatAgent.init(this);
        // The Flurry key comes from AdUtils.getMetaData under "FLURRY_API_KEY", after StatAgent
        // itself is initialised.
        StatAgent.initFlurry(this, AdUtils.getMetaData(this, "FLURRY_API_KEY"));

        // disabled(false) leaves Crashlytics reporting on.
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
    }

    public boolean isShowAdOnReturn() {
        return showAdOnReturn;
    }

    public void setShowAdOnReturn(boolean showAdOnReturn) {
        this.showAdOnReturn = showAdOnReturn;
    }

    public void setLastPausedMillis(long lastPausedMillis) {
        this.lastPausedMillis = lastPausedMillis;
    }

    public long getLastPausedMillis() {
        return lastPausedMillis;
    }

    /**
     * Set true by ReturnAdTracker when a non-ad activity pauses and false when an activity
     * resumes.
     */
    public void setBackground(boolean background) {
        this.background = background;
    }

    public boolean isBackground() {
        return background;
    }
}
