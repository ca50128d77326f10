// Stand-in for the crash report JSON encoder type that ReportJsonTransform holds.
package encoders;

public final class ReportEncoder {
}
