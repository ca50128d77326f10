// Stand-in for the Games popup-gravity call: e_2(gravity, kind) sets where Games popups appear (kind 0).
package d3;

import java.util.function.Consumer;

public class e_2 implements Consumer<b_2> {
    public final int gravity;
    public final int kind;

    public e_2(int gravity, int kind) {
        this.gravity = gravity;
        this.kind = kind;
    }

    @Override
    public void accept(b_2 client) {
        b_2.popupGravity = gravity;
    }
}
