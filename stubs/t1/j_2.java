// Stand-in: a video ad adapter under its obfuscated name; only DispatchHelper's unreached library branches use it.
package t1;

public class j_2 {
    public Ad a;

    public interface Ad {
        void reportAdVideoPlayStart();

        void reportAdVideoPlayEnd();
    }
}
