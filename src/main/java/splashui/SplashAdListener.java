/*
 * Handles the splash ad's load result. A load failure goes straight to reportDeviceInfo. A
 * rendered ad is saved on the activity, given the activity's close handler and shown in its
 * container.
 */
package splashui;

import alterel.ui.splash.SplashActivity;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

/** Splash ad loading: a loaded ad shows in the ad container, no ad goes straight on. */
public final class SplashAdListener implements TTAdNative.CSJSplashAdListener {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSplashLoadFail(CSJAdError error) {
        activity.reportDeviceInfo();
    }

    @Override
    public final void onSplashRenderSuccess(CSJSplashAd ad) {
        activity.splashAd = ad;
        // The listener is set before showing so that the close event reaches the activity's
        // adHandler.
        ad.setSplashAdListener(activity.adHandler);
        ad.showSplashView(activity.adContainer);
    }
}
