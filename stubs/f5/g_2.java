// Stand-in: the upgrade SDK's request setting under its obfuscated name; only DispatchHelper's unreached library branches use it.
package f5;

import java.util.HashMap;
import java.util.Map;

public class g_2 {
    public String a;
    public app.ui.main.DispatchHelper b;
    public final Map<String, String> m = new HashMap<>();
    public boolean w;
}
