/*
 * Binds DisconnectFragment's views from the inflated root: it looks up four views by id, stores
 * them in the fragment's fields and routes clicks on both text buttons to onViewClicked through
 * debouncing listeners. ButterKnife.bind in BaseDialogFragment returns this binding, and
 * onDestroyView calls unbind, which clears the fields and listeners once; a second call throws
 * IllegalStateException.
 */
package free.vpn.unblock.proxy.vpn.master.usa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import free.vpn.unblock.proxy.vpn.master.usa.R;
import free.vpn.unblock.proxy.vpn.master.usa.view.NativeAdView;

public class DisconnectFragment_ViewBinding implements Unbinder {
  private DisconnectFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View disconnectDoneView;

  private View disconnectCancelView;

  @UiThread
  public DisconnectFragment_ViewBinding(final DisconnectFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error that names the field if the id is missing from the
    // layout.
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.native_ad_view, "field 'nativeAdView'", NativeAdView.class);
    view = Utils.findRequiredView(source, R.id.disconnect_done_tv, "field 'disconnectDoneTv' and method 'onViewClicked'");
    target.disconnectDoneTv = Utils.castView(view, R.id.disconnect_done_tv, "field 'disconnectDoneTv'", TextView.class);
    disconnectDoneView = view;
    // The debouncing listener drops further clicks until the main thread runs its reset, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.disconnect_cancel_tv, "field 'disconnectCancelTv' and method 'onViewClicked'");
    target.disconnectCancelTv = Utils.castView(view, R.id.disconnect_cancel_tv, "field 'disconnectCancelTv'", TextView.class);
    disconnectCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.disconnectDialogView = Utils.findRequiredViewAsType(source, R.id.disconnect_dialog_view, "field 'disconnectDialogView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisconnectFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated call hits the guard above.
    this.target = null;

    target.nativeAdView = null;
    target.disconnectDoneTv = null;
    target.disconnectCancelTv = null;
    target.disconnectDialogView = null;

    disconnectDoneView.setOnClickListener(null);
    disconnectDoneView = null;
    disconnectCancelView.setOnClickListener(null);
    disconnectCancelView = null;
  }
}
