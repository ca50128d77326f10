// Stand-in for the Google sign-in API: a(intent) reads the sign-in screen's result; it succeeds (and remembers the
// account) only when the intent carries an account, which result(account) puts there.
package b2;

import android.app.ActivityThread;
import android.content.Intent;

import a2.a_2;
import a2.d_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    private static final String ID = "googleSignInAccount.id";
    private static final String NAME = "googleSignInAccount.name";
    private static final String SCOPES = "googleSignInAccount.scopes";

    /** The result intent that the sign-in screen returns for this account. */
    public static Intent result(GoogleSignInAccount account) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : account.x) {
            scopes.add(scope.uri);
        }
        return new Intent().putExtra(ID, account.p).putExtra(NAME, account.s).putStringArrayListExtra(SCOPES, scopes);
    }

    public d_2 a(Intent data) {
        if (data == null || data.getStringExtra(ID) == null) {
            return new d_2(null, new Status(Status.SIGN_IN_CANCELLED));
        }
        List<Scope> scopes = new ArrayList<>();
        ArrayList<String> uris = data.getStringArrayListExtra(SCOPES);
        if (uris != null) {
            for (String uri : uris) {
                scopes.add(new Scope(uri));
            }
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(ID), data.getStringExtra(NAME), scopes);
        a_2.save(ActivityThread.currentApplication(), account);
        return new d_2(account, new Status(0));
    }
}
