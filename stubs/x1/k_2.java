// Stand-in: a request failure under its obfuscated name; only DispatchHelper's unreached library branches use it.
package x1;

public class k_2 {
}
