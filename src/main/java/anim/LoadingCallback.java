package anim;

import android.animation.Animator;
import android.view.View;

import alterel.ui.boosterall.BoosterActivity;

/** The boost screen's loading animation has ended: the progress shows and the content starts sliding. */
public final class LoadingCallback implements Animator.AnimatorListener {
    public final BoosterActivity activity;
    public final int kind;

    public LoadingCallback(BoosterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.progressLayout.setVisibility(View.VISIBLE);
        BoosterActivity.slideLayout(activity, activity.contentLayout, true);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
