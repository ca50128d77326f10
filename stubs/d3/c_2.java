// Stand-in for the Games screen calls: kind 1 gives the achievements screen's intent, kind 0 the leaderboard screen's
// intent for the g_2 request it carries.
package d3;

import android.content.Intent;

import app.gms.client.g_2;

import java.util.concurrent.Callable;

public class c_2 implements Callable<Object> {
    public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
    public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";

    public final Object arg;
    public final int kind;

    public c_2(Object arg, int kind) {
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 1) {
            return new Intent(ACTION_ACHIEVEMENTS);
        }
        g_2 request = (g_2) arg;
        return new Intent(ACTION_LEADERBOARD).putExtra("leaderboardId", request.leaderboardId)
                .putExtra("timeSpan", request.timeSpan).putExtra("collection", request.collection);
    }
}
