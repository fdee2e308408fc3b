// Stand-in: the upgrade SDK's storage provider under its obfuscated name; only DispatchHelper's unreached library branches use it.
package d5;

public interface a_2 {
}
