/*
 * run never reads kind: any instance plays the animation when the view exists, and does nothing
 * when the view is null.
 */
package junk;

import alterel.ui.junkclean.JunkCleanActivity;

/** Kind 1: once the list has faded out, plays the cleaning animation. */
public final class CleanStepTask implements Runnable {
    public final JunkCleanActivity activity;
    public final int kind;

    public CleanStepTask(JunkCleanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.animationView != null) {
            activity.animationView.playAnimation();
        }
    }
}
