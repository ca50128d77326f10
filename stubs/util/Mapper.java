// Stand-in for Firestore's mapping function type: turns one value into another.
package util;

public interface Mapper {
    Object convert(Object value);
}
