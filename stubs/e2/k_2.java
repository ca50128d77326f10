// Stand-in for Play services' Feature: a named API feature a call needs.
package e2;

public class k_2 {
    public final String name;

    public k_2(String name) {
        this.name = name;
    }
}
