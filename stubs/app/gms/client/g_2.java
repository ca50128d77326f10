// Stand-in for the Games leaderboard-screen request: leaderboard id, time span and collection (-1 = all).
package app.gms.client;

public class g_2 {
    public final String leaderboardId;
    public final int timeSpan;
    public final int collection;

    public g_2(String leaderboardId, int timeSpan, int collection) {
        this.leaderboardId = leaderboardId;
        this.timeSpan = timeSpan;
        this.collection = collection;
    }
}
