/*
 * Base dialog fragment that inflates the layout from getLayoutId, binds its views with ButterKnife
 * and unbinds them in onDestroyView. It stores the attached context and activity in onAttach, so
 * subclasses can use them from onCreate onward.
 */
package free.vpn.unblock.proxy.vpn.master.usa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialogFragment extends DialogFragment {
    Context context;
    FragmentActivity activity;
    View rootView;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the view in its dialog itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields and click listeners, so the destroyed view is not kept
        // through the fragment.
        unbinder.unbind();
    }

    @LayoutRes
    public abstract int getLayoutId();
}
