// Stand-in: a Glide model loader under its obfuscated name; only DispatchHelper's unreached library branches use it.
package w2;

public class f_2 implements u_2 {
    public f_2(int kind, app.ui.main.DispatchHelper helper) {
    }
}
