// Stand-in: the upgrade SDK's strategy checker under its obfuscated name; only DispatchHelper's unreached library branches use it.
package k5;

import com.tencent.upgrade.bean.UpgradeStrategy;

public class a_2 {
    public a_2(int kind) {
    }

    public boolean i(UpgradeStrategy strategy) {
        return false;
    }

    public static void g() {
    }
}
