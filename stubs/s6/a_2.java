// Stand-in: an upgrade-SDK report callback under its obfuscated name; only DispatchHelper's unreached library branches use it.
package s6;

public interface a_2 {
    void onSuccess(String result);

    void f(x1.k_2 failure);
}
