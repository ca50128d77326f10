// Stand-in for Firebase Auth's user record; field x marks a user just created by this sign-in.
package k5;

import i5.l_2;

public class f0_2 extends l_2 {
    public final String uid;
    public final boolean anonymous;
    public boolean x;

    public f0_2(String uid, boolean anonymous) {
        this.uid = uid;
        this.anonymous = anonymous;
    }

    @Override
    public boolean s1() {
        return anonymous;
    }

    @Override
    public String getUid() {
        return uid;
    }
}
