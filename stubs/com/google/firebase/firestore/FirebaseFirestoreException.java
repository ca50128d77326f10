// Stand-in for FirebaseFirestoreException: a failure with its Code.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public final Code code;

    public FirebaseFirestoreException(String message, Code code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public enum Code {
        UNKNOWN
    }
}
