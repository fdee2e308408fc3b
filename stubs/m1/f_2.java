// Stand-in: a library worker under its obfuscated name; only DispatchHelper's unreached library branches use it.
package m1;

public class f_2 {
    public Thread b;

    public void b() {
        b = new Thread(() -> { });
    }

    public void a() {
    }
}
