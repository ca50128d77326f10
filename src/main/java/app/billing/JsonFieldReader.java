/*
 * Reads the next JSON property name and throws NullPointerException on null, so callers can switch
 * on the result.
 */
package app.billing;

import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

public final class JsonFieldReader {

    public static String nextNameOrThrow(JsonReader jsonReader) throws IOException {
        String strNextName = jsonReader.nextName();
        Objects.requireNonNull(strNextName);
        return strNextName;
    }
}
