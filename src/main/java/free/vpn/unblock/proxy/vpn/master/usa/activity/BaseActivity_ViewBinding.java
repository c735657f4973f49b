/*
 * Butter Knife view binding for BaseActivity. The constructor finds the toolbar in the given
 * source view and assigns it to the activity's field, and unbind clears it. Subclass bindings call
 * into both.
 */
package free.vpn.unblock.proxy.vpn.master.usa.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import free.vpn.unblock.proxy.vpn.master.usa.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or the view is not a Toolbar; the field name is used in the error
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper public void unbind() {
    BaseActivity target = this.target;
    // Since target is nulled below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
