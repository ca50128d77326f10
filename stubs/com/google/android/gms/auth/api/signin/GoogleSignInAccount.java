// Stand-in for GoogleSignInAccount: p (id), s (display name), x (granted scopes), y (email, may be null).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GoogleSignInAccount {
    public final String p;
    public final String s;
    public final List<Scope> x;
    public String y;

    public GoogleSignInAccount(String id, String displayName, Collection<Scope> scopes) {
        p = id;
        s = displayName;
        x = new ArrayList<>(scopes);
    }
}
