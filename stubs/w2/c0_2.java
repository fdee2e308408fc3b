// Stand-in: Glide's MultiModelLoaderFactory under its obfuscated name; only DispatchHelper's unreached library branches use it.
package w2;

public class c0_2 {
}
