// Stand-in for androidx.activity's OnBackPressedDispatcher (the activity's field t): holds the
// callbacks registered with a(owner, callback); the newest enabled one whose owner is still added
// handles a back press. Callbacks leave with their owner fragment when it is destroyed.
package androidx.activity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class OnBackPressedDispatcher {
    final List<Fragment> owners = new ArrayList<>();
    final List<OnBackPressedCallback> callbacks = new ArrayList<>();

    public void a(Fragment owner, OnBackPressedCallback callback) {
        owners.add(owner);
        callbacks.add(callback);
    }

    public void remove(Fragment owner) {
        for (int i = owners.size() - 1; i >= 0; i--) {
            if (owners.get(i) == owner) {
                owners.remove(i);
                callbacks.remove(i);
            }
        }
    }

    /** Runs the newest enabled callback; false when none took the press. */
    public boolean onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).enabled && owners.get(i).y()) {
                callbacks.get(i).a();
                return true;
            }
        }
        return false;
    }
}
