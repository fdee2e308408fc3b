// Stand-in: Kotlin's float-text screen under its obfuscated name; only DispatchHelper's unreached library branches use it.
package o6;

import java.util.regex.Pattern;

public final class e_2 {
    public static final d a = new d(Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?[fFdD]?"));
}
