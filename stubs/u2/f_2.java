// Stand-in: a Glide key pool under its obfuscated name; only DispatchHelper's unreached library branches use it.
package u2;

public class f_2 {
    public f_2(app.ui.main.DispatchHelper helper) {
    }
}
