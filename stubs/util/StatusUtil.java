// Stand-in for Firestore's status helper: an RPC status turned into the FirebaseFirestoreException with the
// same code (UNKNOWN when no code matches).
package util;

import com.google.firebase.firestore.FirebaseFirestoreException;

import io.grpc.Status;

public final class StatusUtil {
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
