/*
 * Moves the boost screen from its loading animation to the slide stage by showing the progress
 * layout and starting the first content slide.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import alterel.ui.boosterall.BoosterActivity;

/** The boost screen's loading animation has ended: the progress shows and the content starts sliding. */
public final class LoadingCallback extends AnimatorListenerAdapter {
    public final BoosterActivity activity;
    public final int kind;

    public LoadingCallback(BoosterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // There is no isFinishing check here, unlike in AnimatorListener. The first slide passes
        // true as its direction flag.
        activity.progressLayout.setVisibility(View.VISIBLE);
        BoosterActivity.slideLayout(activity, activity.contentLayout, true);
    }
}
