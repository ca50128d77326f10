// Stand-in for a Firebase Auth API request: f(app) and d(callback) set where it belongs and who gets the user.
package c3;

import c5.d_2;
import i5.m0_2;
import k5.f0_2;

public abstract class zc {
    public d_2 app;
    public m0_2 callback;

    public zc f(d_2 app) {
        this.app = app;
        return this;
    }

    public zc d(m0_2 callback) {
        this.callback = callback;
        return this;
    }

    /** Makes the user this request signs in. */
    public abstract f0_2 run();
}
