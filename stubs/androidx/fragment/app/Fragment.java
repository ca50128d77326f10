// Stand-in for androidx.fragment's Fragment (obfuscated p_2). Lifecycle methods as the app
// overrides them: E(Bundle) onCreate, onCreateView, onViewCreated, M() onResume, L() onPause,
// G() onDestroy; fields R mCalled, P mHasMenu, G mHost. y() isAdded, z() isHidden,
// j() getActivity, m() getContext, k() getArguments, V() requireActivity, Z(Bundle) setArguments.
// The fragment manager b0_2 drives these.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import d.e_2;

public class Fragment {
    public boolean R;
    public boolean P;
    public FragmentHostCallback G;

    Bundle arguments;
    int containerId;
    String tag;
    boolean added;
    boolean hidden;
    boolean created;
    boolean resumed;
    View view;

    /**
     * Sets only mCalled; androidx's onCreate also restores the child fragments' saved state.
     */
    public void E(Bundle savedInstanceState) {
        R = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void M() {
        R = true;
    }

    public void L() {
        R = true;
    }

    public void G() {
        R = true;
    }

    public boolean y() {
        return G != null && added;
    }

    public boolean z() {
        return hidden;
    }

    public e_2 j() {
        return G == null ? null : G.activity;
    }

    public Context m() {
        return j();
    }

    public Bundle k() {
        return arguments;
    }

    public e_2 V() {
        e_2 activity = j();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public void Z(Bundle args) {
        arguments = args;
    }


    public final String getString(int resId) {
        return V().getString(resId);
    }

    public void startActivity(Intent intent) {
        if (G == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        G.startActivity(intent);
    }
}
