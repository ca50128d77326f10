// Stand-in for Play services' Task: a result that arrives later, with listeners for completion, success and failure.
package n3;

import android.app.Activity;

public abstract class i_2<T> {
    /** Adds a completion listener that runs on the main thread. */
    public abstract i_2<T> b(Activity activity, d_2<T> listener);

    /** True when the task completed with a result. */
    public abstract boolean o();

    /** The result; throws when the task failed or has not completed. */
    public abstract T l();

    /** The failure, or null. */
    public abstract Exception k();

    /** Adds a success listener that runs on the main thread. */
    public abstract i_2<T> g(f_2<? super T> listener);

    /** Adds a failure listener that runs on the main thread. */
    public abstract i_2<T> e(e_2 listener);
}
