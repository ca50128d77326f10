// Stand-in for the Games client: f(call) runs a popup setting call (c3.qb view, d3.e_2 gravity); the settings are
// kept in popupView / popupGravity for tests.
package d3;

import android.app.Activity;
import android.view.View;

import java.util.function.Consumer;

import n3.i_2;
import n3.l_2;
import q2.d_2;

public class b_2 extends com.google.android.gms.common.api.b_2<d_2.a_2> {
    public static View popupView;
    public static int popupGravity;

    public b_2(Activity activity, d_2.a_2 options) {
        super(activity, options);
    }

    @SuppressWarnings("unchecked")
    public i_2<Void> f(Object call) {
        ((Consumer<b_2>) call).accept(this);
        return l_2.e(null);
    }
}
