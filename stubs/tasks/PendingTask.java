// Stand-in for the Tasks API's Task, finished: it holds a result or the exception it failed with.
package tasks;

public final class PendingTask<T> {
    private final T result;
    private final Exception exception;

    PendingTask(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        if (exception != null) {
            // The Tasks API throws RuntimeExecutionException here instead.
            throw new IllegalStateException("task failed", exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
