// Stand-in: a Glide model loader under its obfuscated name; only DispatchHelper's unreached library branches use it.
package x2;

/** Like the w2.f_2 stand-in, it loads nothing. */
public class a_2 extends w2.f_2 {
    public a_2(app.ui.main.DispatchHelper helper) {
        super(0, helper);
    }
}
