/*
 * Holds stateless helpers over the system and VpnAgent. None keeps state, and each returns a fixed
 * value (an empty string, null or the default flag) when what it looks for is absent.
 */
package free.vpn.unblock.proxy.vpn.master.usa.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;

import co.allconnected.lib.VpnAgent;
import co.allconnected.lib.VpnNode;

import free.vpn.unblock.proxy.vpn.master.usa.R;

import java.util.List;
import java.util.Locale;

public class AppUtils {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception must be handled, and the empty string is returned in its
            // place.
            return "";
        }
    }

    /**
     * The name of the process with the given pid, or null when it is not running.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, hence the check; a pid that isn't listed gives
        // null.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) return info.processName;
            }
        }
        return null;
    }

    /**
     * The usable node of the given kind with the best signal, or null when there is none.
     */
    public static VpnNode getBestNode(boolean vip) {
        VpnNode best = null;
        for (VpnNode node : VpnAgent.getInstance().getServers(vip)) {
            // Skips nodes with no host or no servers. The strict > keeps the first of equal
            // signals, so signals 3, 5, 5 pick the node at index 1; an empty list, or one with
            // only unusable nodes, gives null.
            if (!TextUtils.isEmpty(node.getHost()) && node.getServerCount() > 0
                    && (best == null || node.getSignalLevel() > best.getSignalLevel())) {
                best = node;
            }
        }
        return best;
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates: 10 dp at density 2.625 is 26.25 px, returned as 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The drawable flag_<country code>, or flag_default when the app has none.
     */
    public static Drawable getFlagDrawable(Context context, String country) {
        // Lowercasing with Locale.US turns "IN" into "in" under any device locale, so the lookup
        // is flag_in. getIdentifier returns 0 for a name that doesn't exist, and an empty or null
        // country skips the lookup.
        int id = TextUtils.isEmpty(country) ? 0 : context.getResources().getIdentifier(
                "flag_" + country.toLowerCase(Locale.US), "drawable", context.getPackageName());
        return context.getResources().getDrawable(id == 0 ? R.drawable.flag_default : id);
    }
}
