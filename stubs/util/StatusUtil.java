// Stand-in for Firestore's status helpers: a continuation that ignores its task, and an RPC status turned into
// the FirebaseFirestoreException with the same code (UNKNOWN when no code matches).
package util;

import com.google.firebase.firestore.FirebaseFirestoreException;

import io.grpc.Status;
import tasks.TaskContinuation;

public final class StatusUtil {
    public static final TaskContinuation<Void, Void> voidContinuation = task -> null;

    public static Exception exceptionFromStatus(Status status) {
        FirebaseFirestoreException.Code code = FirebaseFirestoreException.Code.UNKNOWN;
        for (FirebaseFirestoreException.Code c : FirebaseFirestoreException.Code.values()) {
            if (c.name().equals(status.getCode().name())) {
                code = c;
            }
        }
        return new FirebaseFirestoreException(status.getDescription(), code, status.getCause());
    }
}
