// Stand-in for the platform-info component that reports a library version read from a context.
package platform;

public final class VersionComponent {
    /** Reads a version string from a context. */
    public interface Extractor {
        String minSdkVersion(Object context);
    }
}
