/*
 * List adapter for a server picker. refresh rebuilds the backing list from VpnClient and notifies
 * the list view: a synthetic optimal-location entry comes first, then either VIP servers with
 * Netflix areas moved ahead or the regular list. getView binds each node through a recycled
 * ViewHolder, choosing flag, title, signal icon and background. For the synthetic entry the
 * highlight depends on AppConfig's saved server and the user's VIP status; for real servers it
 * depends on the node captured at construction. Until refresh runs, the list is empty.
 */
package free.vpn.unblock.proxy.vpn.master.usa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.allconnected.lib.VpnClient;
import co.allconnected.lib.VpnNode;
import co.allconnected.lib.utils.CountryUtils;
import co.allconnected.lib.utils.UserUtils;

import free.vpn.unblock.proxy.vpn.master.usa.R;
import free.vpn.unblock.proxy.vpn.master.usa.config.AppConfig;
import free.vpn.unblock.proxy.vpn.master.usa.util.AppUtils;
import free.vpn.unblock.proxy.vpn.master.usa.core.VpnState;

import java.util.ArrayList;
import java.util.List;

public class ServerListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Indexed by signal level; a level outside 0 to 4 throws ArrayIndexOutOfBoundsException in
     * bindView.
     */
    private Drawable[] signalIcons;
    /**
     * Captured once in the constructor, so a later change of node shows only in a new adapter.
     */
    private VpnNode selectedNode;
    private List<VpnNode> servers;
    /**
     * Picks VIP or regular servers in loadServers and sets the VIP flag of the synthetic entry.
     */
    private boolean vipMode;

    private static class ViewHolder {
        private ImageView flagIv;
        private TextView countryTv;
        private TextView areaTv;
        private ImageView signalIv;
    }

    public ServerListAdapter(Context context, boolean vipMode) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        this.vipMode = vipMode;

        // Level 0 maps to the full icon, and levels 1 to 4 map to bad, normal, good and best.
        signalIcons = new Drawable[5];
        signalIcons[0] = context.getResources().getDrawable(R.drawable.ic_server_signal_full);
        signalIcons[1] = context.getResources().getDrawable(R.drawable.ic_server_signal_bad);
        signalIcons[2] = context.getResources().getDrawable(R.drawable.ic_server_signal_normal);
        signalIcons[3] = context.getResources().getDrawable(R.drawable.ic_server_signal_good);
        signalIcons[4] = context.getResources().getDrawable(R.drawable.ic_server_signal_best);
        selectedNode = VpnClient.getInstance().getCurrentNode();
    }

    /**
     * Must run before any row appears; each call replaces the list with a newly built one.
     */
    public void refresh() {
        servers = loadServers();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, or null before the first refresh.
     */
    public List<VpnNode> getServers() {
        return servers;
    }

    /**
     * Builds a new list on each call. The built-in entry comes first, then the VIP servers (in
     * VIP mode) or the regular ones.
     */
    private List<VpnNode> loadServers() {
        List<VpnNode> list = new ArrayList<>();
        // the "optimal location" entry always comes first
        VpnNode node = new VpnNode();
        node.setVip(vipMode);
        node.setPort(3001);
        node.setSignalLevel(4);
        // Type 2 marks the synthetic entry, which bindView checks to draw it as the optimal
        // location.
        node.setType(2);
        list.add(node);

        if (vipMode) {
            // servers whose area mentions Netflix are moved to the front
            List<VpnNode> vipServers = VpnClient.getInstance().getVipServerList(true);
            List<VpnNode> netflixServers = new ArrayList<>();
            for (VpnNode server : vipServers) {
                // Each VIP server needs a non-null area here. Example: [A, NetflixB, C, NetflixD]
                // becomes [NetflixB, NetflixD, A, C].
                if (server.getArea().contains("Netflix")) {
                    netflixServers.add(server);
                }
            }
            // removeAll and then addAll at index 0 keep the Netflix servers in their original
            // relative order, ahead of the rest.
            vipServers.removeAll(netflixServers);
            vipServers.addAll(0, netflixServers);
            list.addAll(vipServers);
        } else {
            list.addAll(VpnClient.getInstance().getServerList(true));
        }
        return list;
    }

    @Override
    public int getCount() {
        // Zero before the first refresh, so the list view renders empty without touching servers.
        return (servers == null) ? 0 : servers.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes a position below getCount.
        return servers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell servers apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VpnNode vpnNode = servers.get(position);
        if (vpnNode == null) {
            return null;
        }

        return bindView(vpnNode, convertView);
    }

    @SuppressLint("InflateParams")
    private View bindView(VpnNode vpnNode, View convertView) {
        View view = convertView;
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in; the holder in the tag avoids
        // repeated findViewById calls on reuse.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_servers, null);
            holder.flagIv = view.findViewById(R.id.flag_iv);
            holder.countryTv = view.findViewById(R.id.country_tv);
            holder.areaTv = view.findViewById(R.id.area_tv);
            holder.signalIv = view.findViewById(R.id.signal_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (TextUtils.isEmpty(vpnNode.getArea())) {
            holder.areaTv.setVisibility(View.GONE);
        } else {
            // Set explicitly because a recycled row may have had its area hidden earlier.
            holder.areaTv.setVisibility(View.VISIBLE);
            holder.areaTv.setText(vpnNode.getArea());
        }

        if (vpnNode.type == 2) {
            holder.flagIv.setImageResource(R.drawable.flag_default);
            holder.countryTv.setText(context.getString(R.string.optimal_location));

            if (vpnNode.isVip()) {
                holder.signalIv.setImageResource(R.drawable.ic_server_signal_turbo);
            } else {
                holder.signalIv.setImageResource(R.drawable.ic_server_signal_best);
            }

            if (TextUtils.isEmpty(AppConfig.getInstance().getSelectedServer())) {
                // Highlighted only when AppConfig has no saved server and the entry's VIP flag
                // matches the user's status. For example, a VIP user in VIP mode sees it selected,
                // while a non-VIP user in VIP mode does not.
                if (UserUtils.isVipUser() && vpnNode.isVip() || !UserUtils.isVipUser() && !vpnNode.isVip()) {
                    view.setBackgroundResource(R.color.colorSelected);
                } else {
                    view.setBackgroundResource(R.drawable.seletor_server);
                }
            } else {
                view.setBackgroundResource(R.drawable.seletor_server);
            }

        } else {
            String countryName = CountryUtils.getCountryName(vpnNode.getCountry());
            if (vpnNode.isVip()) {
                // buildVipTitle colors the first three characters, which here are always "VIP".
                holder.countryTv.setText(buildVipTitle("VIP " + countryName));
            } else {
                holder.countryTv.setText(countryName);
            }

            holder.flagIv.setImageDrawable(AppUtils.getFlagDrawable(context, vpnNode.getCountry()));
            holder.signalIv.setImageDrawable(signalIcons[vpnNode.getSignalLevel()]);

            if (vpnNode.isVip()) {
                // A VIP node shows the turbo icon unless its level is 0 and the user is VIP; a
                // non-VIP user sees turbo even at level 0.
                if (vpnNode.getSignalLevel() > 0 || !UserUtils.isVipUser()) {
                    holder.signalIv.setImageResource(R.drawable.ic_server_signal_turbo);
                } else {
                    holder.signalIv.setImageResource(R.drawable.ic_server_signal_full);
                }

            } else {
                holder.signalIv.setImageDrawable(signalIcons[vpnNode.getSignalLevel()]);
            }

            // A real server is highlighted only when automatic connection is off and it is the
            // same node as the one captured at construction.
            if (VpnState.connectAutomatically || selectedNode == null || !selectedNode.isSameNode(vpnNode)) {
                view.setBackgroundResource(R.drawable.seletor_server);
            } else {
                view.setBackgroundResource(R.color.colorSelected);
            }
        }

        return view;
    }

    /**
     * The span covers characters 0 to 3, so text must start with "VIP". For "VIP Japan", only
     * "VIP" is colored.
     */
    private SpannableString buildVipTitle(String text) {
        // colors the leading "VIP" prefix
        final SpannableString title = new SpannableString(text);
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_vip_yellow));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
        // edge.
        title.setSpan(yellowSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return title;
    }
}
