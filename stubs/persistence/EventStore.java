// Stand-in for the event store of the analytics transport: its row converter type and default payload encoding.
package persistence;

import transport.PayloadEncoding;

public final class EventStore {
    public static final PayloadEncoding defaultEncoding = new PayloadEncoding("proto");

    /** Turns one value read from the store (e.g. a Cursor) into a result. */
    public interface Converter {
        Object convert(Object value);
    }
}
