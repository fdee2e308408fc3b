// Stand-in: Kotlin's float-text screen under its obfuscated name; only DispatchHelper's unreached library branches use it.
package o6;

import kotlin.text.Regex;

public final class e_2 {
    /**
     * Kotlin's also matches NaN, Infinity and hex.
     */
    public static final Regex a = new Regex("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?[fFdD]?");
}
