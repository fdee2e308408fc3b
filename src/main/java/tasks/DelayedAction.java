/*
 * Listener on a screen's last animator; kind picks how target is cast, and openResult does the
 * shared move: start the result page titled from a string resource, skip the transition, and
 * finish the current screen.
 */
package tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;

import alterel.R;
import alterel.ui.batterysave.BatterySaveActivity;
import alterel.ui.junkclean.JunkCleanActivity;
import alterel.ui.membooster.MemBoosterActivity;
import alterel.ui.resultpage.ResultActivity;

/**
 * The last animation of a screen has ended: the screen goes on to the result page unless the user
 * has left. Kind 0: battery saver; 5: junk clean; 6: memory boost.
 */
public final class DelayedAction extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                // Only kinds 0 and 6 check a leave flag here; kind 5 calls goToResultPage with no
                // check.
                if (!((BatterySaveActivity) target).isDestroy) {
                    openResult((Activity) target, R.string.battery_save_title);
                }
                return;
            case 5:
                ((JunkCleanActivity) target).goToResultPage();
                return;
            case 6:
                if (!((MemBoosterActivity) target).exiting) {
                    openResult((Activity) target, R.string.button_membooster);
                }
                return;
        }
    }

    public static void openResult(Activity activity, int titleId) {
        activity.startActivity(new Intent(activity, ResultActivity.class).putExtra("titleName", activity.getString(titleId)));
        activity.overridePendingTransition(0, 0);
        // Finishing after starting the result page means back from the result page does not return
        // to this screen.
        activity.finish();
    }
}
