// Stand-in: the upgrade SDK's check processor under its obfuscated name; only DispatchHelper's unreached library branches use it.
package q5;

public class o_2 {
    public f5.e_2 a;

    public void a(g5.g_2 data, v5.a_2 param) {
    }
}
