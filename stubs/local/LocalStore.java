// Stand-in for the local event store: the count of events it holds.
package local;

public final class LocalStore {
    public static int count;
}
