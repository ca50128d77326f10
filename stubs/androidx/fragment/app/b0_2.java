// Stand-in for androidx.fragment's FragmentManager: field d is the back stack, E(id) is
// findFragmentById. It runs committed transactions on the main thread (or at the activity's
// start), putting each fragment's view into its container and moving it along the activity's
// lifecycle, and pops the back stack on back.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import d.e_2;

import java.util.ArrayList;
import java.util.List;

public class b0_2 {
    public ArrayList<b_2> d;

    final e_2 activity;
    final FragmentHostCallback host;
    final List<Fragment> added = new ArrayList<>();
    final List<Fragment> active = new ArrayList<>();
    final List<b_2> pending = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    boolean started;
    boolean resumed;
    boolean destroyed;

    public b0_2(e_2 activity) {
        this.activity = activity;
        this.host = new FragmentHostCallback(activity);
    }

    /**
     * Searches only the added fragments, newest first. FragmentManager.findFragmentById also falls
     * back to fragments on the back stack.
     */
    public Fragment E(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).containerId == id) {
                return added.get(i);
            }
        }
        return null;
    }

    void enqueue(b_2 transaction) {
        pending.add(transaction);
        handler.post(new Runnable() {
            @Override
            public void run() {
                execPendingActions();
            }
        });
    }

    /** Runs the committed transactions once the activity has started. */
    public void execPendingActions() {
        if (!started || destroyed) {
            return;
        }
        while (!pending.isEmpty()) {
            b_2 t = pending.remove(0);
            if (t.op == 2) {
                for (Fragment f : new ArrayList<>(added)) {
                    if (f.containerId == t.containerId) {
                        remove(f, !t.g);
                        t.removed.add(f);
                    }
                }
            }
            add(t.fragment, t.containerId, t.tag, t.b);
            if (t.g) {
                if (d == null) {
                    d = new ArrayList<>();
                }
                d.add(t);
            }
        }
    }

    /** Undoes the newest back stack transaction; false when the back stack is empty. */
    public boolean popBackStack() {
        // Unlike FragmentManager.popBackStack, which is void and only enqueues the pop, this pops
        // at once and returns whether it did, as popBackStackImmediate does.
        execPendingActions();
        if (d == null || d.isEmpty()) {
            return false;
        }
        b_2 t = d.remove(d.size() - 1);
        remove(t.fragment, true);
        for (Fragment f : t.removed) {
            add(f, t.containerId, f.tag, t.d);
        }
        return true;
    }

    void add(Fragment f, int containerId, String tag, int enterAnim) {
        f.containerId = containerId;
        f.tag = tag;
        f.G = host;
        f.added = true;
        added.add(f);
        if (!f.created) {
            f.created = true;
            active.add(f);
            f.E(null);
        }
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        View view = f.onCreateView(activity.getLayoutInflater(), container, null);
        f.view = view;
        if (view != null) {
            container.addView(view);
            if (enterAnim != 0) {
                view.startAnimation(AnimationUtils.loadAnimation(activity, enterAnim));
            }
            f.onViewCreated(view, null);
        }
        if (resumed) {
            f.resumed = true;
            f.M();
        }
    }

    /**
     * Views leave their container at once. The exit and pop-exit animations (b_2.c and b_2.e) are
     * never played here, unlike in FragmentManager.
     */
    void remove(Fragment f, boolean destroy) {
        if (f.resumed) {
            f.resumed = false;
            f.L();
        }
        if (f.view != null && f.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) f.view.getParent()).removeView(f.view);
        }
        f.view = null;
        f.added = false;
        added.remove(f);
        if (destroy) {
            destroy(f);
        }
    }

    void destroy(Fragment f) {
        active.remove(f);
        f.created = false;
        f.G();
        activity.t.remove(f);
        f.G = null;
    }

    public void dispatchStart() {
        started = true;
        execPendingActions();
    }

    public void dispatchResume() {
        resumed = true;
        for (Fragment f : new ArrayList<>(added)) {
            if (!f.resumed) {
                f.resumed = true;
                f.M();
            }
        }
    }

    public void dispatchPause() {
        resumed = false;
        for (Fragment f : new ArrayList<>(added)) {
            if (f.resumed) {
                f.resumed = false;
                f.L();
            }
        }
    }

    public void dispatchDestroy() {
        destroyed = true;
        for (Fragment f : new ArrayList<>(active)) {
            if (f.resumed) {
                f.resumed = false;
                f.L();
            }
            f.added = false;
            destroy(f);
        }
        added.clear();
    }
}
