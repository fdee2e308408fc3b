/*
 * Chains the CPU cooling screen's two animation views and then the result page. Each step is
 * started by the end of the step before it.
 */
package c0;

import alterel.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import alterel.ui.cpucool.CpuCoolActivity;

import tasks.DelayedAction;

/** CPU cooling animations. Kind 1: the first has ended, the second plays; kind 0: the second has ended, the result page opens. */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final CpuCoolActivity activity;
    public final int kind;

    public AnimationEndListener(CpuCoolActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Once back is pressed the chain stops, so neither the second animation nor the result
        // page starts for a screen being left.
        if (activity.isBackPressed) {
            return;
        }
        if (kind == 1) {
            // The first view is hidden before the second is shown, so only one of them is on
            // screen at a time.
            activity.firstAnim.setVisibility(View.GONE);
            activity.secondAnim.setVisibility(View.VISIBLE);
            activity.secondAnim.playAnimation();
        } else {
            // The result page opens with the cooling title's string resource.
            DelayedAction.openResult(activity, R.string.cpu_cool_title);
        }
    }
}
