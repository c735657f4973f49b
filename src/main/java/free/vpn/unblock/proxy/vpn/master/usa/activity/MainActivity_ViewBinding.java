/*
 * Butter Knife binding for MainActivity that builds on the base binding. The superclass
 * constructor binds the toolbar first, then this one binds the navigation view, drawer, VPN status
 * view and splash layout onto the activity's fields. unbind clears these four fields and then
 * calls the base unbind, which clears the toolbar, so one call releases every bound view.
 */
package free.vpn.unblock.proxy.vpn.master.usa.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import free.vpn.unblock.proxy.vpn.master.usa.R;
import free.vpn.unblock.proxy.vpn.master.usa.view.VpnStatusView;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Separate from the base class's private target, so each level tracks and clears only its own
   * fields.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.simple_navigation_drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.vpnStatusView = Utils.findRequiredViewAsType(source, R.id.vpn_status_view, "field 'vpnStatusView'", VpnStatusView.class);
    target.splashLayout = Utils.findRequiredViewAsType(source, R.id.splash_layout, "field 'splashLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A repeated unbind throws here, before the base unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.drawerLayout = null;
    target.vpnStatusView = null;
    target.splashLayout = null;

    // Called last so the base can clear the toolbar and null its own reference.
    super.unbind();
  }
}
