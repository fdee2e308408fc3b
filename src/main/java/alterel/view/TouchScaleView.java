/*
 * Scales the container to 95 % on touch down and back to full size on up or cancel. Each change is
 * a 100 ms animation, and normal click handling still runs.
 */
package alterel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A clickable container that shrinks slightly while pressed.
 */
public class TouchScaleView extends FrameLayout {

    public TouchScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable makes the FrameLayout accept the down event. Otherwise it would not get
        // the up event, and the shrink would never be undone.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            animate().scaleX(0.95f).scaleY(0.95f).setDuration(100L).start();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();
        }
        // Passing the event on keeps clicks and press states working as usual.
        return super.onTouchEvent(event);
    }
}
