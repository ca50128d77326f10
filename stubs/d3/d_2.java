// Stand-in for the Games client as made for an activity and a signed-in account's options.
package d3;

import android.app.Activity;

public class d_2 extends b_2 {
    public d_2(Activity activity, q2.d_2.a_2 options) {
        super(activity, options);
    }
}
