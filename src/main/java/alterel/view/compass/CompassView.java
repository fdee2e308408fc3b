/*
 * Draws a compass card. setDirection stores the heading, builds the text line from NAMES, and
 * redraws. onDraw rotates the canvas by the negative heading to draw the ring labels and the red
 * needle, then restores the canvas so the heading text stays upright.
 */
package alterel.view.compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Compass dial: the card turns so that its north mark points north, and the heading shows as text
 * such as "东北 45°" below it.
 */
public class CompassView extends View {
    /**
     * Eight names at 45° steps, clockwise from index 0. onDraw uses indices 0, 2, 4 and 6 for the
     * ring labels.
     */
    public static final String[] NAMES = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    public float direction;
    public String text = "";
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(float degrees) {
        direction = degrees;
        // The name comes from the nearest 45° step. For example, 45 gives index 1 and "45°". 350
        // rounds to step 8, and % 8 wraps it to index 0 while the number stays 350°.
        text = NAMES[Math.round(degrees / 45f) % 8] + " " + Math.round(degrees) % 360 + "°";
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius leaves 48 dp below the center for the heading text, and 10 % spare.
        float radius = Math.min(cx, cy - 48 * density) * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(20 * density);
        canvas.save();
        // Turning the canvas by the negative heading keeps the card's index-0 mark pointing the
        // opposite way from the device's heading.
        canvas.rotate(-direction, cx, cy);
        for (int i = 0; i < 8; i += 2) {
            paint.setColor(i == 0 ? Color.RED : Color.DKGRAY);
            canvas.drawText(NAMES[i], cx, cy - radius + 28 * density, paint);
            // Each label is drawn at the top, then the canvas turns 90°, so the four labels land a
            // quarter turn apart. Only the first is red.
            canvas.rotate(90, cx, cy);
        }
        paint.setColor(Color.RED);
        // The needle runs from just below the top label down to the center.
        canvas.drawRect(cx - 2 * density, cy - radius + 36 * density, cx + 2 * density, cy, paint);
        canvas.restore();
        paint.setColor(Color.BLACK);
        paint.setTextSize(28 * density);
        canvas.drawText(text, cx, cy + radius + 36 * density, paint);
    }
}
