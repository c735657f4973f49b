/*
 * Shows short toasts through one shared instance, created when the class loads; callers pass the
 * context to show it in and a string resource id.
 */
package free.vpn.unblock.proxy.vpn.master.usa.util;

import android.content.Context;
import android.widget.Toast;

public class MessageHelper {
    private static final MessageHelper instance = new MessageHelper();

    public static MessageHelper getInstance() {
        return instance;
    }

    public void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
