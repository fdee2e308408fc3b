// Stand-in: the upgrade SDK's no-disturb helper under its obfuscated name; only DispatchHelper's unreached library branches use it.
package q5;

public class i_2 {
    public static final i_2 a = new i_2();

    public static boolean a(Object context) {
        return false;
    }

    public void c(Object context) {
    }
}
