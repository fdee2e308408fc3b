/*
 * Formats sizes by dividing by 1024 again and again; format and formatSize widen a long to double
 * and take the same path.
 */
package common;

import java.util.Locale;

/** Byte counts as text with two decimals in the largest unit below 1024: "0.00 B", "1.50 KB", "2.00 GB". */
public final class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String formatByteToString(double bytes) {
        int unit = 0;
        // The loop stops at TB, so 2^50 bytes prints as "1024.00 TB" rather than moving on to a
        // larger unit.
        while (bytes >= 1024 && unit < UNITS.length - 1) {
            bytes /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", bytes, UNITS[unit]);
    }

    public static String format(long bytes) {
        return formatByteToString(bytes);
    }

    public static String formatSize(long bytes) {
        return formatByteToString(bytes);
    }
}
