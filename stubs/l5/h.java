// Stand-in: the upgrade SDK's request dispatcher under its obfuscated name; only DispatchHelper's unreached library branches use it.
package l5;

public class h {
    public f5.g_2 f;
    public boolean b;

    public void d() {
    }
}
