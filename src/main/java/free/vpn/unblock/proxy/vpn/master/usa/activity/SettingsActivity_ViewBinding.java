package free.vpn.unblock.proxy.vpn.master.usa.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import free.vpn.unblock.proxy.vpn.master.usa.R;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingsActivity target;

  private View notificationSwitchView;

  private View aboutView;

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.notification_switch, "field 'notificationSwitch' and method 'checkedChanged'");
    target.notificationSwitch = Utils.castView(view, R.id.notification_switch, "field 'notificationSwitch'", SwitchCompat.class);
    // The view is kept so unbind can detach its listener.
    notificationSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.checkedChanged(button);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_tv, "method 'onViewClicked'");
    aboutView = view;
    // The debouncing listener drops rapid repeated taps, so About opens once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind is rejected, because the listeners were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationSwitch = null;

    ((CompoundButton) notificationSwitchView).setOnCheckedChangeListener(null);
    notificationSwitchView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;

    super.unbind();
  }
}
