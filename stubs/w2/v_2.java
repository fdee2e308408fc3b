// Stand-in: Glide's ModelLoaderFactory under its obfuscated name; only DispatchHelper's unreached library branches use it.
package w2;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface v_2 {
    u_2 j(MultiModelLoaderFactory factory);

    void e();
}
