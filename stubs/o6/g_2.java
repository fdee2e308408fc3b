// Stand-in: Kotlin's string conversions under its obfuscated name; only DispatchHelper's unreached library branches use it.
package o6;

public final class g_2 {
    public static Integer L2(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long M2(String s) {
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
