// Stand-in: the upgrade SDK's cached data under its obfuscated name; only DispatchHelper's unreached library branches use it.
package g5;

public class g_2 {
    public Object c;
}
