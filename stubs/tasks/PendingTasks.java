// Stand-in for the Tasks API's Tasks: finished tasks made from a result or an exception.
package tasks;

public final class PendingTasks {
    public static <T> PendingTask<T> forResult(T result) {
        return new PendingTask<>(result, null);
    }

    public static <T> PendingTask<T> forException(Exception exception) {
        return new PendingTask<>(null, exception);
    }
}
