package free.vpn.unblock.proxy.vpn.master.usa.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import free.vpn.unblock.proxy.vpn.master.usa.R;

public class ServerListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ServerListActivity target;

  @UiThread
  public ServerListActivity_ViewBinding(ServerListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each view is required by id and type; a missing or mistyped view throws with the field name
    // in the message.
    target.serversTabLayout = Utils.findRequiredViewAsType(source, R.id.servers_tab_layout, "field 'serversTabLayout'", TabLayout.class);
    target.serversViewPager = Utils.findRequiredViewAsType(source, R.id.servers_view_pager, "field 'serversViewPager'", ViewPager.class);
    target.guideUpIv = Utils.findRequiredViewAsType(source, R.id.guide_up_iv, "field 'guideUpIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ServerListActivity target = this.target;
    // A second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serversTabLayout = null;
    target.serversViewPager = null;
    // Clearing the fields releases the views held by the activity.
    target.guideUpIv = null;

    super.unbind();
  }
}
