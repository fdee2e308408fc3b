// Stand-in: a library callback interface under its obfuscated name; only DispatchHelper's unreached library branches use it.
package m1;

public interface d {
}
