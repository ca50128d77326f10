// Stand-in for the crash report model: the charset its texts use.
package report;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Report {
    public static final Charset charset = StandardCharsets.UTF_8;
}
