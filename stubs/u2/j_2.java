// Stand-in: Glide's digest container under its obfuscated name; only DispatchHelper's unreached library branches use it.
package u2;

import java.security.MessageDigest;

public class j_2 {
    public final MessageDigest digest;

    public j_2(MessageDigest digest) {
        this.digest = digest;
    }
}
