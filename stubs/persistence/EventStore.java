// Stand-in for the event store of the analytics transport: its row converter type.
package persistence;

public final class EventStore {
    /** Turns one value read from the store (e.g. a Cursor) into a result. */
    public interface Converter {
        Object convert(Object value);
    }
}
