// Stand-in for Firebase Auth's AuthResult: the signed-in user.
package k5;

public class a0_2 {
    public final f0_2 user;

    public a0_2(f0_2 user) {
        this.user = user;
    }
}
