// Stand-in for FirebaseApp (the app a FirebaseAuth request belongs to).
package c5;

public class d_2 {
    public final String name;

    public d_2(String name) {
        this.name = name;
    }
}
