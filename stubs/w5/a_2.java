// Stand-in: the upgrade SDK's key-value store under its obfuscated name; only DispatchHelper's unreached library branches use it.
package w5;

import java.util.HashMap;
import java.util.Map;

public class a_2 implements d5.a_2 {
    private final Map<String, String> values = new HashMap<>();

    public void x(String key, String value) {
        values.put(key, value);
    }

    public String q(String key, String defaultValue) {
        return values.containsKey(key) ? values.get(key) : defaultValue;
    }

    public void y(String key) {
        values.remove(key);
    }
}
