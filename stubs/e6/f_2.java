// Stand-in: the upgrade SDK's logger under its obfuscated name; only DispatchHelper's unreached library branches use it.
package e6;

import android.util.Log;

public class f_2 {
    public void m1(String tag, h5.a_2 level, String message) {
        Log.println(level == h5.a_2.ERROR ? Log.ERROR : level == h5.a_2.INFO ? Log.INFO : Log.DEBUG, tag, message);
    }

    public void o1(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
