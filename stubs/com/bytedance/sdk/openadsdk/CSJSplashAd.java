// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not available here: no ad is ever served.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

/** A loaded splash ad (never made by this stand-in). */
public interface CSJSplashAd {
    interface SplashAdListener {
        void onSplashAdClose(CSJSplashAd ad);
    }

    interface MediationManager {
        void destroy();
    }

    MediationManager getMediationManager();

    void setSplashAdListener(SplashAdListener listener);

    void showSplashView(ViewGroup container);
}
