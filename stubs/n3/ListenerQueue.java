// Stand-in for Play services' task listener queue (the type of TaskImpl's field b): holds listeners until the task completes.
package n3;

import java.util.ArrayList;
import java.util.List;

public class ListenerQueue<T> {
    private final List<q_2<T>> pending = new ArrayList<>();

    public synchronized void g(q_2<T> entry) {
        pending.add(entry);
    }

    /** Hands every waiting listener the completed task, once. */
    public void flush(i_2<T> task) {
        List<q_2<T>> entries;
        synchronized (this) {
            entries = new ArrayList<>(pending);
            pending.clear();
        }
        for (q_2<T> entry : entries) {
            entry.run(task);
        }
    }
}
