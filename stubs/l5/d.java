// Stand-in: the upgrade SDK's request under its obfuscated name; only DispatchHelper's unreached library branches use it.
package l5;

public class d {
}
