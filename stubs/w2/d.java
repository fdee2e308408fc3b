// Stand-in: a Glide loader interface under its obfuscated name; only DispatchHelper's unreached library branches use it.
package w2;

public interface d {
    void h();
}
