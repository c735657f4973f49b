/*
 * Butter Knife binding for PrivacyPolicyActivity. After the base binding sets the toolbar, it
 * finds the WebView by id and assigns it to policyWebView. unbind clears that field before
 * delegating to the base unbind.
 */
package free.vpn.unblock.proxy.vpn.master.usa.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import free.vpn.unblock.proxy.vpn.master.usa.R;

public class PrivacyPolicyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PrivacyPolicyActivity target;

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails if the layout lacks this id or the view is not a WebView.
    target.policyWebView = Utils.findRequiredViewAsType(source, R.id.policy_web_view, "field 'policyWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.policyWebView = null;

    super.unbind();
  }
}
