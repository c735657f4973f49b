/*
 * Draws one server list tab as centred text whose checked state is kept in two places: the
 * selected flag, for state-dependent drawables, and an explicitly chosen text colour.
 */
package free.vpn.unblock.proxy.vpn.master.usa.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;

import free.vpn.unblock.proxy.vpn.master.usa.R;

/**
 * A server list tab: its title, drawn as checked while its page shows.
 */
public class ServerTabView extends AppCompatTextView {
    public ServerTabView(Context context, CharSequence title, boolean checked) {
        super(context);
        setText(title);
        setGravity(Gravity.CENTER);
        setChecked(checked);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        setTextColor(getResources().getColor(checked ? R.color.colorTabChecked : R.color.colorTabUnchecked));
    }
}
