// Stand-in for the crash report's binary image: where a loaded library sits, its size, name and uuid.
package report;

public final class BinaryImage {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;
    public final String arch;

    public BinaryImage(long baseAddress, long size, String name, String uuid, String arch) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
        this.arch = arch;
    }
}
