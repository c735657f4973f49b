/*
 * Renders one native ad at a time. setLayoutId must come first, since showAd inflates that layout
 * into this view. showAd then fills the title, description and call to action, hands the action
 * view to the ad for clicks, makes the view visible and logs a show event tagged with from.
 */
package free.vpn.unblock.proxy.vpn.master.usa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.allconnected.lib.ad.nativead.NativeAd;
import co.allconnected.lib.stat.StatAgent;

import free.vpn.unblock.proxy.vpn.master.usa.R;

/**
 * Shows a native ad in the layout given by setLayoutId: title, description and call to action,
 * which takes the ad's clicks.
 */
public class NativeAdView extends FrameLayout {
    private int layoutId;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void showAd(String from, NativeAd ad) {
        // Clears the previous ad so that repeated calls don't stack layouts.
        removeAllViews();
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the layout just added.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ((TextView) view.findViewById(R.id.ad_title_tv)).setText(ad.title);
        ((TextView) view.findViewById(R.id.ad_desc_tv)).setText(ad.description);
        TextView action = view.findViewById(R.id.ad_action_tv);
        action.setText(ad.callToAction);
        ad.registerView(action);
        setVisibility(VISIBLE);
        StatAgent.logEvent(getContext(), "native_ad_show", "from", from);
    }
}
