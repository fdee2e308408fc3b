// Stand-in: an ad adapter under its obfuscated name; only DispatchHelper's unreached library branches use it.
package s1;

public class n_2 {
    public void notifyOnClickAd() {
    }

    public void notifyOnShowAd() {
    }
}
