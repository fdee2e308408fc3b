// Stand-in: Glide's pool factory under its obfuscated name; only DispatchHelper's unreached library branches use it.
package k3;

public interface c {
    Object b();
}
