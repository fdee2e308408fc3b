// Stand-in: Glide's Encoder under its obfuscated name; only DispatchHelper's unreached library branches use it.
package q2;

import java.io.File;

public interface c {
    boolean c(Object data, File file, l_2 options);
}
