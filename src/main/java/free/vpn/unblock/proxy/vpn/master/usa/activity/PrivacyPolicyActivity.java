/*
 * Shows the privacy policy in a WebView injected by Butter Knife. The page is set to a
 * single-column, larger-text layout with JavaScript enabled, drawn over a transparent background.
 */
package free.vpn.unblock.proxy.vpn.master.usa.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import free.vpn.unblock.proxy.vpn.master.usa.R;

public class PrivacyPolicyActivity extends BaseActivity {
    @BindView(R.id.policy_web_view)
    WebView policyWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the view was not bound during super.onCreate, this line throws a
        // NullPointerException.
        WebSettings settings = policyWebView.getSettings();
        // Overview mode together with a wide viewport fits the page width to the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setTextSize(WebSettings.TextSize.LARGER);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        // A transparent background lets the activity background show behind the page.
        policyWebView.setBackgroundColor(Color.TRANSPARENT);
        // The page is fetched anew each time the activity is created; this code does no caching.
        policyWebView.loadUrl("http://policy.example/2018/05/privacy-policy.html");
    }

}
