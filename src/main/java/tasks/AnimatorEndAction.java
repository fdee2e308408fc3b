/*
 * Listener put on a boost screen's animator; when that animation ends, kind decides how target and
 * arg are cast, so the pair must match the kind or the cast fails.
 */
package tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import alterel.ui.batterysave.BatterySaveActivity;
import alterel.ui.gamebooster.GameBooster;
import alterel.ui.membooster.MemBoosterActivity;

import java.util.List;

/**
 * An animation of a boost screen has ended. Kinds 0 (battery), 1 (games) and 3 (memory) record the
 * list's size as seen and hand the list back, so the screen moves on to its end; kind 2 starts the
 * animator in arg (the memory screen's fade-out).
 */
public final class AnimatorEndAction extends AnimatorListenerAdapter {
    public final Object target;
    public final Object arg;
    public final int kind;

    public AnimatorEndAction(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Kinds other than 0 to 3 do nothing.
        switch (kind) {
            // Each count is stored before the list is handed over, so the called method already
            // reads the new value.
            case 0:
                ((BatterySaveActivity) target).lastCount = ((List) arg).size();
                ((BatterySaveActivity) target).showScanResult((List) arg);
                return;
            case 1:
                ((GameBooster) target).lastCount = ((List) arg).size();
                ((GameBooster) target).start((List) arg);
                return;
            // Here arg is an Animator, not a list, and target is not read.
            case 2:
                ((Animator) arg).start();
                return;
            case 3:
                ((MemBoosterActivity) target).lastListSize = ((List) arg).size();
                ((MemBoosterActivity) target).showResult((List) arg);
                return;
        }
    }
}
