// Stand-in: the upgrade SDK's key-value store interface under its obfuscated name; only DispatchHelper's unreached library branches use it.
package w5;

public interface b_2 {
    void a(String key);

    void m(Object value, String key);

    Object g(Object defaultValue, String key);
}
