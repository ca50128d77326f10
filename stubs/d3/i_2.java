// Stand-in for the Games features list: b is the achievements-screen feature.
package d3;

import e2.k_2;

public final class i_2 {
    public static final k_2 b = new k_2("games_get_achievements_intent");
}
