// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not available here: no ad is ever served.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
