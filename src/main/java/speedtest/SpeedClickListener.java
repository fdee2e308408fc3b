/*
 * Handles the speed-test screen's buttons by driving the activity's task, animator and label
 * fields. Start cancels both running transfer tasks, resets the two speed labels and the status
 * text, and spins the pointer with an animator that is made once and reused. It launches only the
 * download leg, and that leg launches the upload when its result is shown.
 */
package speedtest;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import alterel.ui.testnetspeed.TestNetSpeedActivity;

import com.ruidun.jisuqinglidashi.R;

import coroutine.TransferTask;

import task.TaskDispatchers;

import utils.AppUtils;

/**
 * The speed-test screen's buttons: kind 0 starts a test (a running one starts over), kind 1 goes
 * back.
 */
public final class SpeedClickListener implements View.OnClickListener {
    public final TestNetSpeedActivity activity;
    public final int kind;

    public SpeedClickListener(TestNetSpeedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Cancelling both first keeps an old leg's result off the freshly reset labels,
                // since TransferBlock shows nothing for a cancelled task.
                if (activity.downloadTask != null) {
                    activity.downloadTask.cancel();
                }
                if (activity.uploadTask != null) {
                    activity.uploadTask.cancel();
                }
                ((TextView) activity.findCachedView(R.id.download_speed)).setText(R.string.speed_none);
                ((TextView) activity.findCachedView(R.id.upload_speed)).setText(R.string.speed_none);
                ((TextView) activity.findCachedView(R.id.test_speed_text)).setText(R.string.speed_testing);
                // Created on the first press only: one full turn a second, repeated until a
                // result, a failure or leaving the screen cancels it.
                if (activity.animator == null) {
                    activity.animator = ObjectAnimator.ofFloat(activity.findCachedView(R.id.speed_pointer), "rotation", 0f, 360f);
                    activity.animator.setDuration(1000);
                    activity.animator.setRepeatCount(ValueAnimator.INFINITE);
                }
                activity.animator.start();
                // The task is kept so that the next press, or leaving the screen, can cancel it;
                // the download leg stores the upload task later.
                activity.downloadTask = (TransferTask) AppUtils.launch(activity, TaskDispatchers.getDispatcher(), new TransferBlock(activity, 0, null), 0);
                return;
            // Every kind other than 0 goes back.
            default:
                activity.onBackPressed();
        }
    }
}
