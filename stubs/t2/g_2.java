// Stand-in: Glide's ArrayPool under its obfuscated name; only DispatchHelper's unreached library branches use it.
package t2;

public interface g_2 {
    Object d(int size, Class type);

    void h(Object array);
}
