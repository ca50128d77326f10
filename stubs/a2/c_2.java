// Stand-in for GoogleSignInClient: f() is the sign-in screen's intent, g() the silent sign-in (fails without a stored account).
package a2;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import n3.i_2;
import n3.l_2;

public class c_2 {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public final Activity activity;
    public final GoogleSignInOptions options;

    public c_2(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent f() {
        return new Intent(ACTION_SIGN_IN).setPackage(activity.getPackageName());
    }

    public i_2<GoogleSignInAccount> g() {
        GoogleSignInAccount account = a_2.a(activity);
        if (account == null) {
            // Fails with an IllegalStateException holding the status text, whereas
            // GoogleSignInClient.silentSignIn fails with an ApiException carrying
            // SIGN_IN_REQUIRED.
            return l_2.forException(new IllegalStateException(new Status(Status.SIGN_IN_REQUIRED).toString()));
        }
        return l_2.e(account);
    }
}
