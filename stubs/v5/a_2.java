// Stand-in: the upgrade SDK's check request under its obfuscated name; only DispatchHelper's unreached library branches use it.
package v5;

import java.util.Map;

public class a_2 {
    public Map a;
    public Object b;
    public boolean c, d, e;
}
