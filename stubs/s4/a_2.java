// Stand-in: Gson's TypeToken under its obfuscated name; only DispatchHelper's unreached library branches use it.
package s4;

import java.lang.reflect.Type;

public class a_2 {
    public Type b = Object.class;
}
