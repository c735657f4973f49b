/*
 * Stand-in for the VPN SDK's AdMob native ad: it draws the app's own install or content layout,
 * filling the views tagged "title", "description" and "call_to_action".
 */
package co.allconnected.lib.ad.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdmobNativeAd extends AdvancedNativeAd {
    private final boolean install;

    public AdmobNativeAd(Context context, boolean install) {
        super(context);
        this.install = install;
    }

    public void show(ViewGroup root, int installLayout, int contentLayout, ViewGroup.LayoutParams params) {
        View view = LayoutInflater.from(root.getContext()).inflate(install ? installLayout : contentLayout, root, false);
        ((TextView) view.findViewWithTag("title")).setText(title);
        ((TextView) view.findViewWithTag("description")).setText(description);
        TextView action = view.findViewWithTag("call_to_action");
        action.setText(callToAction);
        registerView(action);
        root.addView(view, params);
    }

    public void destroy() {
        unregisterView();
        release();
    }
}
