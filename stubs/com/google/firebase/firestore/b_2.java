// Stand-in for Firestore's DocumentSnapshot: a() is getData, null when the document does not exist.
package com.google.firebase.firestore;

import java.util.Map;

public class b_2 {
    public final String path;
    private final Map<String, Object> data;

    public b_2(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public Map<String, Object> a() {
        return data;
    }
}
