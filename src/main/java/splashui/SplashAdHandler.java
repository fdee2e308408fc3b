/*
 * Continues the splash flow through reportDeviceInfo once the shown splash ad closes; the load
 * listener attaches it to each rendered ad.
 */
package splashui;

import alterel.ui.splash.SplashActivity;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/** A shown splash ad: when it closes the app goes on. */
public final class SplashAdHandler implements CSJSplashAd.SplashAdListener {
    public final SplashActivity activity;

    public SplashAdHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSplashAdClose(CSJSplashAd ad) {
        activity.reportDeviceInfo();
    }
}
