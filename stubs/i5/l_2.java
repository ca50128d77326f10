// Stand-in for FirebaseUser: s1() is isAnonymous.
package i5;

public abstract class l_2 {
    public abstract boolean s1();

    public abstract String getUid();
}
