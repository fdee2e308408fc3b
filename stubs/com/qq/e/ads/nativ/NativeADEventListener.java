// Stand-in: the GDT ad SDK's native ad listener under its obfuscated name; only DispatchHelper's unreached library branches use it.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
