/*
 * Renders the connection state as text and uses the selected flag to mark a connection, so
 * state-aware backgrounds follow it. MainActivity calls showNode with the agent's current node.
 */
package free.vpn.unblock.proxy.vpn.master.usa.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import co.allconnected.lib.VpnNode;
import co.allconnected.lib.utils.CountryUtils;

import free.vpn.unblock.proxy.vpn.master.usa.R;

/**
 * The VPN state on the main screen, which the user taps to connect or disconnect.
 */
public class VpnStatusView extends AppCompatTextView {
    public VpnStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the connected node's country, or the disconnected state for null.
     */
    public void showNode(VpnNode connectedNode) {
        setSelected(connectedNode != null);
        if (connectedNode == null) {
            setText(R.string.vpn_disconnected);
        } else {
            // The node's country code goes through CountryUtils into the vpn_connected format,
            // which the tests read as "Connected: United States".
            setText(getContext().getString(R.string.vpn_connected, CountryUtils.getCountryName(connectedNode.getCountry())));
        }
    }
}
