// Stand-in for AppCompatDelegate: y(int) is setDefaultNightMode; the mode is only recorded.
package d;

public class g_2 {
    public static int nightMode = -1;

    public static void y(int mode) {
        // Only recorded; AppCompat also applies the mode to running activities.
        nightMode = mode;
    }
}
