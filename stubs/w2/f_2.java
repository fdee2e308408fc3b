// Stand-in: a Glide model loader under its obfuscated name; only DispatchHelper's unreached library branches use it.
package w2;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

public class f_2 implements ModelLoader {
    public f_2(int kind, app.ui.main.DispatchHelper helper) {
    }

    /** This stand-in loads nothing. */
    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return null;
    }

    @Override
    public boolean handles(Object model) {
        return false;
    }
}
