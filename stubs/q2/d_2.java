// Stand-in for the Games entry point: a(..) achievements client, b(..) leaderboards client, c(account) the options
// (d_2.a_2) for a signed-in account; a null account is refused.
package q2;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.gms.client.j_2;

public final class d_2 {
    public static q2.a_2 a(Activity activity, GoogleSignInAccount account) {
        return new j_2(activity, c(account));
    }

    public static f_2 b(Activity activity, GoogleSignInAccount account) {
        return new d3.f_2(activity, c(account));
    }

    public static a_2 c(GoogleSignInAccount account) {
        com.google.android.gms.common.internal.a_2.i(account, "GoogleSignInAccount must not be null");
        return new a_2(account);
    }

    public static final class a_2 {
        public final GoogleSignInAccount account;

        a_2(GoogleSignInAccount account) {
            this.account = account;
        }
    }
}
