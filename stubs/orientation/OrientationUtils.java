package orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;

/**
 * Stand-in for the video-player library's orientation helper (see GSYVideoControlView):
 * screenType is the requested orientation (1 portrait, 0 landscape); while enabled, turning the
 * device turns the screen.
 */
public final class OrientationUtils {
    public final Activity activity;
    public final GSYVideoControlView player;
    public int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public OrientationEventListener orientationEventListener;

    /**
     * option is ignored here, unlike the library, whose orientation option sets the turn
     * thresholds.
     */
    public OrientationUtils(Activity activity, GSYVideoControlView player, Object option) {
        this.activity = activity;
        this.player = player;
        orientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Both side bands request plain landscape; the library uses reverse landscape for
                // one side.
                boolean landscape = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
                if (landscape == (screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                    toggleOrientation();
                }
            }
        };
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    public void toggleOrientation() {
        screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(screenType);
    }
}
