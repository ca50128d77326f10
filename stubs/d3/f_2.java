// Stand-in for the Games leaderboards client: g(id, score) submits a score; submissions are kept in `submitted`
// as "leaderboardId:score" for tests.
package d3;

import android.app.Activity;

import com.google.android.gms.common.api.b_2;

import java.util.ArrayList;
import java.util.List;

import q2.d_2;

public class f_2 extends b_2<d_2.a_2> implements q2.f_2 {
    public static final List<String> submitted = new ArrayList<>();

    public f_2(Activity activity, d_2.a_2 options) {
        super(activity, options);
    }

    public void g(String leaderboardId, long score) {
        synchronized (submitted) {
            submitted.add(leaderboardId + ":" + score);
        }
    }
}
