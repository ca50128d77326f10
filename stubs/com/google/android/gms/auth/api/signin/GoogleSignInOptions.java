// Stand-in for GoogleSignInOptions: z is the games sign-in option set, p its requested scopes.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions z =
            new GoogleSignInOptions(Arrays.asList(new Scope("https://www.googleapis.com/auth/games_lite")));

    public final ArrayList<Scope> p;

    public GoogleSignInOptions(Collection<Scope> scopes) {
        p = new ArrayList<>(scopes);
    }
}
