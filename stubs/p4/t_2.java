// Stand-in: Gson's TreeTypeAdapter under its obfuscated name; only DispatchHelper's unreached library branches use it.
package p4;

import com.google.gson.Gson;

public class t_2 {
    public Gson c;
}
