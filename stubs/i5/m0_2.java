// Stand-in for Firebase Auth's sign-in result callback: makes the signed-in user the auth's current user.
package i5;

import com.google.firebase.auth.FirebaseAuth;

public class m0_2 {
    public final FirebaseAuth auth;

    public m0_2(FirebaseAuth auth) {
        this.auth = auth;
    }

    public void a(l_2 user) {
        auth.f = user;
    }
}
