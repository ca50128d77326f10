// Stand-in for androidx.fragment's BackStackRecord (a fragment transaction). Fields as
// StartActivity.addFragment sets them: b/c/d/e enter/exit/popEnter/popExit animations,
// g addToBackStack, h allowAddToBackStack, i back stack name. g(id, fragment, tag, op) adds an
// op (2 = replace, else add) and d() commits it to the fragment manager b0_2.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public int b;
    public int c;
    public int d;
    public int e;
    public boolean g;
    public boolean h = true;
    public String i;

    final b0_2 manager;
    int containerId;
    Fragment fragment;
    String tag;
    int op;
    final List<Fragment> removed = new ArrayList<>();
    boolean committed;

    public b_2(b0_2 manager) {
        this.manager = manager;
    }

    /**
     * Holds one op; another call overwrites it, unlike androidx.
     */
    public void g(int containerViewId, Fragment fragment, String tag, int op) {
        this.containerId = containerViewId;
        this.fragment = fragment;
        this.tag = tag;
        this.op = op;
    }

    public int d() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        manager.enqueue(this);
        return g ? (manager.d == null ? 0 : manager.d.size()) : -1;
    }
}
