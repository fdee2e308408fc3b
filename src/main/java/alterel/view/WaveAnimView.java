/*
 * Draws a translucent white wave filled down to the bottom of the view. Each onDraw draws one
 * frame, advances the phase, and schedules the next redraw 30 ms later, so the animation runs as
 * long as the view keeps being drawn.
 */
package alterel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Decorative water wave that rolls sideways while the view is shown.
 */
public class WaveAnimView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;

    public WaveAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setColor(Color.argb(90, 255, 255, 255));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The wave rises and falls by an eighth of the height around the middle line.
        float amplitude = height / 8f;
        this.path.reset();
        this.path.moveTo(0, height);
        for (int x = 0; x <= width; x += 8) {
            // One full sine period spans the width, sampled every 8 px. The max with 1 avoids
            // dividing by zero before layout.
            this.path.lineTo(x, height / 2f + amplitude * (float) Math.sin(2 * Math.PI * x / Math.max(width, 1) + this.phase));
        }
        this.path.lineTo(width, height);
        this.path.close();
        canvas.drawPath(this.path, this.paint);
        this.phase += 0.1f;
        // With a step of 0.1 per 30 ms frame, a full period of 2π takes about 63 frames, or
        // roughly 1.9 s.
        postInvalidateDelayed(30L);
    }
}
