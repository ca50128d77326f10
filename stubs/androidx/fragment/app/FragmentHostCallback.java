// Stand-in for androidx.fragment's FragmentHostCallback (a fragment's field G): the activity
// that hosts the fragment; i() is onSupportInvalidateOptionsMenu.
package androidx.fragment.app;

import android.content.Intent;

import d.e_2;

public class FragmentHostCallback {
    public final e_2 activity;

    public FragmentHostCallback(e_2 activity) {
        this.activity = activity;
    }

    public void i() {
        activity.invalidateOptionsMenu();
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
