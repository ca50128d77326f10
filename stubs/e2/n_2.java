// Stand-in for Play services' TaskApiCall: the call a client runs; built with n_2.a_2 (its Builder, field a = the call).
package e2;

import java.util.concurrent.Callable;

public class n_2<R> {
    public final Callable<R> call;

    public n_2(Callable<R> call) {
        this.call = call;
    }

    public static class a_2<R> {
        public Callable<R> a;

        public n_2<R> a() {
            if (a == null) {
                throw new IllegalArgumentException("execute parameter required");
            }
            return new n_2<>(a);
        }
    }
}
