// Stand-in: Glide's ModelLoader under its obfuscated name; only DispatchHelper's unreached library branches use it.
package w2;

public interface u_2 {
}
