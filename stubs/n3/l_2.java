// Stand-in for Play services' Tasks: e(Object) is forResult, a task already completed with that result.
package n3;

public final class l_2 {
    public static <T> i_2<T> e(T result) {
        v_2<T> task = new v_2<>();
        task.setResult(result);
        return task;
    }

    /** forException: a task already failed with that exception. */
    public static <T> i_2<T> forException(Exception e) {
        v_2<T> task = new v_2<>();
        task.setException(e);
        return task;
    }
}
