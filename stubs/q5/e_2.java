// Stand-in: the upgrade SDK's check queue under its obfuscated name; only DispatchHelper's unreached library branches use it.
package q5;

public class e_2 {
    public boolean c;

    public void a() {
    }
}
