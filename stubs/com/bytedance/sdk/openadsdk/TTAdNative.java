// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not available here: no ad is ever served.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/** Loads ads; here every splash request answers "no ad" on the main thread. */
public class TTAdNative {
    public interface CSJSplashAdListener {
        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        // Slot and timeout go unused, unlike Pangle, which honours both.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSplashLoadFail(new CSJAdError(CSJAdError.NO_AD, "no ad")));
    }
}
