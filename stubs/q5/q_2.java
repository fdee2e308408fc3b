// Stand-in: the upgrade SDK's manager under its obfuscated name; only DispatchHelper's unreached library branches use it.
package q5;

public class q_2 {
    private static final q_2 instance = new q_2();
    public String k;

    public static q_2 c() {
        return instance;
    }

    public Object b() {
        return null;
    }
}
