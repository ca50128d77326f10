// Stand-in for Play services' completion-listener entry: a listener and the executor it runs on.
package n3;

import java.util.concurrent.Executor;

public class q_2<T> {
    public final Executor executor;
    public final d_2<T> listener;

    public q_2(Executor executor, d_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void run(final i_2<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.c(task);
            }
        });
    }
}
