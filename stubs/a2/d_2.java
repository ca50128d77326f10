// Stand-in for GoogleSignInResult: b (status), p (the account, null on failure).
package a2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class d_2 {
    public final Status b;
    public final GoogleSignInAccount p;

    public d_2(GoogleSignInAccount account, Status status) {
        p = account;
        b = status;
    }
}
