// Stand-in: Glide's RequestManagerTreeNode under its obfuscated name; only DispatchHelper's unreached library branches use it.
package d3;

public interface j_2 {
}
