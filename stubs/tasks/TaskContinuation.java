// Stand-in for the Tasks API's Continuation: makes a result from a finished task.
package tasks;

public interface TaskContinuation<T, R> {
    R convertTaskResult(PendingTask<T> task) throws Exception;
}
