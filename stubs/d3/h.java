// Stand-in: Glide's RequestManagerFragment under its obfuscated name; only DispatchHelper's unreached library branches use it.
package d3;

public class h {
}
