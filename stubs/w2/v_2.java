// Stand-in: Glide's ModelLoaderFactory under its obfuscated name; only DispatchHelper's unreached library branches use it.
package w2;

public interface v_2 {
    u_2 j(c0_2 factory);

    void e();
}
