package free.vpn.unblock.proxy.vpn.master.usa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import co.allconnected.lib.openvpn.OpenVpnService;
import co.allconnected.lib.utils.VpnPrefs;

import free.vpn.unblock.proxy.vpn.master.usa.R;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.notification_switch)
    SwitchCompat notificationSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The switch defaults to on when no preference is stored.
        notificationSwitch.setChecked(VpnPrefs.getInstance().isNotificationEnabled(true));
    }

    @OnCheckedChanged(R.id.notification_switch)
    public void checkedChanged(CompoundButton view) {
        VpnPrefs.getInstance().setNotificationEnabled(view.isChecked());
        // Every change is persisted, but only switching off updates the service notification right
        // away.
        if (!view.isChecked()) {
            OpenVpnService.updateNotification(context, false);
        }
    }

    @OnClick(R.id.about_tv)
    public void onViewClicked() {
        startActivity(new Intent(context, AboutActivity.class));
    }
}
