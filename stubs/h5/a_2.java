// Stand-in: the upgrade SDK's log level under its obfuscated name; only DispatchHelper's unreached library branches use it.
package h5;

public enum a_2 {
    DEBUG, INFO, ERROR
}
