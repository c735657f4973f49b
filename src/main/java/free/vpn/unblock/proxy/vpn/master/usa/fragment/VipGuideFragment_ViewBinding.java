/*
 * Connects VipGuideFragment's close and trial views to onViewClicked through debouncing click
 * listeners, without assigning any fragment fields. unbind removes both listeners once and throws
 * IllegalStateException on a second call.
 */
package free.vpn.unblock.proxy.vpn.master.usa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import free.vpn.unblock.proxy.vpn.master.usa.R;

public class VipGuideFragment_ViewBinding implements Unbinder {
  private VipGuideFragment target;

  /**
   * Both views are kept so unbind can remove their listeners.
   */
  private View closeView;

  private View vipTrialView;

  @UiThread
  public VipGuideFragment_ViewBinding(final VipGuideFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_trial_tv, "method 'onViewClicked'");
    vipTrialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind hits the guard above.
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    vipTrialView.setOnClickListener(null);
    vipTrialView = null;
  }
}
