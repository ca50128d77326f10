// Stand-in for FirebaseAuth: a (app), e (API client), f (current user, null until signed in), i (tenant id).
package com.google.firebase.auth;

import c3.cb;
import c5.d_2;
import i5.l_2;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    public d_2 a = new d_2("[DEFAULT]");
    public cb e = new cb();
    public l_2 f;
    public String i;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }
}
