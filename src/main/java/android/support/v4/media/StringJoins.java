/*
 * Appends an int and then a suffix to the caller's builder, which keeps both, and returns its
 * whole text, so a builder holding "n=" with 5 and ";" gives "n=5;".
 */
package android.support.v4.media;

/**
 * String joins that the build moved out of their callers.
 */
public final class StringJoins {
    public static String join(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
