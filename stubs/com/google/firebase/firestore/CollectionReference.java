// Stand-in for Firestore's CollectionReference.
package com.google.firebase.firestore;

public class CollectionReference {
    public final FirebaseFirestore db;
    public final String path;

    CollectionReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    /**
     * Unlike Firestore, an invalid or null id is not rejected.
     */
    public DocumentReference document(String id) {
        return new DocumentReference(db, path + "/" + id);
    }
}
