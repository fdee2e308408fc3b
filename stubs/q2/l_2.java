// Stand-in: Glide's Options under its obfuscated name; only DispatchHelper's unreached library branches use it.
package q2;

public class l_2 {
}
