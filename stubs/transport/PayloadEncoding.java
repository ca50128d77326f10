// Stand-in for the analytics transport's payload encoding: a named encoding.
package transport;

public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}
