// Stand-in: the upgrade SDK's request callback under its obfuscated name; only DispatchHelper's unreached library branches use it.
package q5;

public class n_2 {
    public n_2(o_2 processor, v5.a_2 param, app.ui.main.DispatchHelper callback) {
    }
}
