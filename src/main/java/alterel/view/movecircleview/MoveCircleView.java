/*
 * Moves a dot round the middle of the view. A ValueAnimator sweeps angle from 0 to 360 every 1.5
 * s, without end, and redraws on each update. It starts when the view is attached and is cancelled
 * on detach, so it runs only while the view is in a window. onDraw places the dot from the current
 * angle.
 */
package alterel.view.movecircleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A small circle that runs round the middle of the view while the junk scan goes on. */
public class MoveCircleView extends View {
    public ValueAnimator animator;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float angle;

    public MoveCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x80FFFFFF);
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator is made once in the constructor and restarted on each attach.
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the update callbacks from redrawing a detached view.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The orbit radius is a third of the shorter side, and the dot's radius a sixth of that.
        // In a 300×300 view the orbit is 100 and the dot about 16.7, starting at (250, 150) when
        // the angle is 0.
        float radius = Math.min(getWidth(), getHeight()) / 3f;
        double rad = Math.toRadians(angle);
        canvas.drawCircle(getWidth() / 2f + (float) (radius * Math.cos(rad)),
                getHeight() / 2f + (float) (radius * Math.sin(rad)), radius / 6f, paint);
    }
}
