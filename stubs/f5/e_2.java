// Stand-in: the upgrade SDK's delivery under its obfuscated name; only DispatchHelper's unreached library branches use it.
package f5;

public class e_2 {
    public g_2 k;

    public Storage b() {
        return null;
    }

    public void a(String key, q5.n_2 callback) {
    }

    public interface Storage {
        g5.g_2 a(String key, boolean remove);
    }
}
