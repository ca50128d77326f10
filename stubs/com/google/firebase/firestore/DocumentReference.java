// Stand-in for Firestore's DocumentReference: set writes the fields in memory, b() (get) reads them back.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

import n3.i_2;
import n3.l_2;

public class DocumentReference {
    public final FirebaseFirestore db;
    public final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(db, path + "/" + name);
    }

    /**
     * Stores the fields at once and returns a finished task, while Firestore's task completes only
     * after the backend commits the write.
     */
    public i_2<Void> set(Map<String, Object> data) {
        synchronized (db) {
            db.documents.put(path, new HashMap<>(data));
        }
        return l_2.e(null);
    }

    public i_2<b_2> b() {
        Map<String, Object> data;
        synchronized (db) {
            Map<String, Object> stored = db.documents.get(path);
            data = stored == null ? null : new HashMap<>(stored);
        }
        return l_2.e(new b_2(path, data));
    }
}
