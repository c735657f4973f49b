/*
 * Gives every screen the same start: the subclass names its layout through getLayoutId, and
 * onCreate sets that layout, binds the @BindView fields and installs the toolbar as the action
 * bar. Subclasses must call super.onCreate before they touch any bound view.
 */
package free.vpn.unblock.proxy.vpn.master.usa.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import free.vpn.unblock.proxy.vpn.master.usa.R;

/**
 * Base screen: sets the subclass layout, binds its views and uses its toolbar as the action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {
    Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        // Binding must come after setContentView, because the views it looks up exist only once
        // the layout is set; the layout must hold R.id.toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
    }
}
