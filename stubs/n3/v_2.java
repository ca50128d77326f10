// Stand-in for Play services' Task implementation: completed once with a result or an exception; listeners run then.
package n3;

import android.app.Activity;

import java.util.concurrent.Executor;

public class v_2<T> extends i_2<T> {
    public final ListenerQueue<T> b = new ListenerQueue<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public void setResult(T value) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        b.flush(this);
    }

    public void setException(Exception e) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = e;
        }
        b.flush(this);
    }

    /** Runs the waiting listeners if the task has already completed. */
    public void u() {
        if (isComplete()) {
            b.flush(this);
        }
    }

    @Override
    public i_2<T> b(Activity activity, d_2<T> listener) {
        // The activity argument is ignored in this stub, unlike Play services, which removes an
        // activity-scoped listener when that activity stops.
        b.g(new q_2<>(k_2.a, listener));
        u();
        return this;
    }

    @Override
    public synchronized boolean o() {
        return complete && exception == null;
    }

    @Override
    public synchronized T l() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // Play services throws a RuntimeExecutionException here, a subclass of
            // RuntimeException, while this stub throws a plain RuntimeException.
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public synchronized Exception k() {
        return exception;
    }

    @Override
    public i_2<T> g(f_2<? super T> listener) {
        return f(k_2.a, listener);
    }

    @Override
    public i_2<T> e(e_2 listener) {
        return d(k_2.a, listener);
    }

    public i_2<T> d(Executor executor, final e_2 listener) {
        b.g(new q_2<>(executor, new d_2<T>() {
            @Override
            public void c(i_2<T> task) {
                if (task.k() != null) {
                    listener.d(task.k());
                }
            }
        }));
        u();
        return this;
    }

    public i_2<T> f(Executor executor, final f_2<? super T> listener) {
        b.g(new q_2<>(executor, new d_2<T>() {
            @Override
            public void c(i_2<T> task) {
                if (task.o()) {
                    listener.b(task.l());
                }
            }
        }));
        u();
        return this;
    }
}
