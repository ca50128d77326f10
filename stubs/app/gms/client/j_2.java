// Stand-in for the Games achievements client: g(id) unlocks an achievement; unlocks are kept in `unlocked` for tests.
package app.gms.client;

import android.app.Activity;

import com.google.android.gms.common.api.b_2;

import java.util.ArrayList;
import java.util.List;

import q2.a_2;
import q2.d_2;

public class j_2 extends b_2<d_2.a_2> implements a_2 {
    public static final List<String> unlocked = new ArrayList<>();

    public j_2(Activity activity, d_2.a_2 options) {
        super(activity, options);
    }

    public void g(String id) {
        synchronized (unlocked) {
            unlocked.add(id);
        }
    }
}
