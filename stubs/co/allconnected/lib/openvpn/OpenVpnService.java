/*
 * Stand-in for the VPN SDK's service: there is no VPN device here, but the notification is real. It
 * shows while the VPN is connected and VpnPrefs has notifications on; otherwise it is removed.
 */
package co.allconnected.lib.openvpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import co.allconnected.lib.VpnAgent;
import co.allconnected.lib.utils.CountryUtils;
import co.allconnected.lib.utils.VpnPrefs;

public class OpenVpnService {
    public static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL = "vpn";

    public static void updateNotification(Context context, boolean show) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        VpnAgent agent = VpnAgent.getInstance();
        if (!show || !agent.isConnected() || !VpnPrefs.getInstance().isNotificationEnabled(true)) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "VPN", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(agent.getNotificationTitle())
                .setContentText(CountryUtils.getCountryName(agent.getCurrentNode().getCountry()))
                .setContentIntent(agent.getNotificationIntent())
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
