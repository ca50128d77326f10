// Stand-in for GoogleSignIn's account store: a(context) is the last signed-in account (kept in the app's preferences), or null.
package a2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class a_2 {
    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("gms.signin", Context.MODE_PRIVATE);
    }

    public static GoogleSignInAccount a(Context context) {
        SharedPreferences store = store(context);
        String id = store.getString("id", null);
        if (id == null) {
            return null;
        }
        List<Scope> scopes = new ArrayList<>();
        for (String uri : store.getStringSet("scopes", new HashSet<String>())) {
            scopes.add(new Scope(uri));
        }
        return new GoogleSignInAccount(id, store.getString("name", null), scopes);
    }

    public static void save(Context context, GoogleSignInAccount account) {
        Set<String> scopes = new HashSet<>();
        for (Scope scope : account.x) {
            scopes.add(scope.uri);
        }
        store(context).edit().putString("id", account.p).putString("name", account.s)
                .putStringSet("scopes", scopes).commit();
    }
}
