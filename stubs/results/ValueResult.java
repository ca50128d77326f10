// Stand-in for a result wrapper that carries one value.
package results;

public final class ValueResult {
    private final Object value;

    public ValueResult(Object value) {
        this.value = value;
    }

    public Object value() {
        return value;
    }
}
