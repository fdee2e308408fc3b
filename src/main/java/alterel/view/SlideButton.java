/*
 * Draws an on/off switch as a pill with a round knob. A click on the view runs setChecked with the
 * flipped value and then tells the registered listener. setChecked stores the state and redraws,
 * and onDraw reads checked to pick the track color and knob side.
 */
package alterel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off slide switch. A click flips it and tells the listener the new state.
 */
public class SlideButton extends View {
    public boolean checked;
    public OnSlideButtonClickListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnSlideButtonClickListener {
        void onSlideButtonClick(boolean checked);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            // The state changes before the listener is told, so the listener sees the new value. A
            // direct setChecked call does not notify anyone.
            setChecked(!this.checked);
            if (this.listener != null) {
                this.listener.onSlideButtonClick(this.checked);
            }
        });
    }

    public void setOnSlideButtonClickListener(OnSlideButtonClickListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float width = getWidth();
        this.paint.setColor(this.checked ? Color.parseColor("#2E7DF6") : Color.parseColor("#C8C8C8"));
        // A corner radius of half the height makes the track's ends fully round.
        canvas.drawRoundRect(0, 0, width, height, height / 2, height / 2, this.paint);
        this.paint.setColor(Color.WHITE);
        float radius = height / 2 - 3;
        // The knob is 3 px smaller than half the height, so a rim of track shows around it. Its
        // center sits half a height in from the right end when on, or from the left end when off.
        canvas.drawCircle(this.checked ? width - height / 2 : height / 2, height / 2, radius, this.paint);
    }
}
