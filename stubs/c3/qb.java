// Stand-in for the Games popup-view call: qb(view) sets the view Games popups are shown over.
package c3;

import android.view.View;

import d3.b_2;

import java.util.function.Consumer;

public class qb implements Consumer<b_2> {
    public final View view;

    public qb(View view) {
        this.view = view;
    }

    @Override
    public void accept(b_2 client) {
        b_2.popupView = view;
    }
}
