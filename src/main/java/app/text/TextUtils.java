/*
 * Joins a string and a decimal int; ("id", 7) gives "id7".
 */
package app.text;

public final class TextUtils {
    public static String concat(final int capacity, final String a, final int b) {
        return (new StringBuilder(capacity)).append(a).append(b).toString();
    }
}
