// Stand-in: a Glide model loader under its obfuscated name; only DispatchHelper's unreached library branches use it.
package x2;

public class a_2 implements w2.u_2 {
    public a_2(app.ui.main.DispatchHelper helper) {
    }
}
