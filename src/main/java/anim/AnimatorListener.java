/*
 * Keeps the boost screen's slide going by ending each slide with the next one in the opposite
 * direction, because it passes the negation of its own collapse flag to slideLayout. The closing
 * fade's end leaves the slide loop and opens the result page.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import alterel.ui.boosterall.BoosterActivity;

/**
 * End of a boost-screen animation. Kind 0 (slide): counts it and slides the content back the other
 * way; kind 1 (the closing fade): opens the result page.
 */
public final class AnimatorListener extends AnimatorListenerAdapter {
    public final BoosterActivity activity;
    public final boolean collapse;
    public final int kind;

    public AnimatorListener(BoosterActivity activity, boolean collapse, int kind) {
        this.activity = activity;
        this.collapse = collapse;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A finishing activity stops the chain, so no new slide or result page starts on a screen
        // that is closing.
        if (activity.isFinishing()) {
            return;
        }
        if (kind == 0) {
            // Each finished slide is counted before the next slide starts.
            activity.animationCount++;
            BoosterActivity.slideLayout(activity, activity.contentLayout, !collapse);
        } else {
            activity.openResultPage();
        }
    }
}
