// Stand-in: Kotlin's Regex under its obfuscated name; only DispatchHelper's unreached library branches use it.
package o6;

import java.util.regex.Pattern;

public class d {
    public final Pattern a;

    public d(Pattern a) {
        this.a = a;
    }
}
