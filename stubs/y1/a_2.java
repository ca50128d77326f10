// Stand-in for Play services' Auth entry point: b is the Google sign-in API.
package y1;

import b2.g_2;

public final class a_2 {
    public static final g_2 b = new g_2();
}
