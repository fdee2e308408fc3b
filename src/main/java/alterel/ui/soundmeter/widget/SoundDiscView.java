/*
 * Draws a sound-meter dial whose disc image rotates with the current reading in AppUtils.decibel,
 * and prints that reading below it. The first onDraw decodes the disc drawable, stretches it to
 * the view's size and builds the text paint. Every draw, the first included, then rotates the
 * cached bitmap and writes the number.
 */
package alterel.ui.soundmeter.widget;

import alterel.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v4.media.StringJoins;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import utils.AppUtils;

public class SoundDiscView extends ImageView {
    /**
     * Used once for the scaling and then on every draw for the rotation; setRotate replaces its
     * contents, so the scale survives only inside discBitmap.
     */
    public final Matrix matrix = new Matrix();
    public int viewHeight;
    public int viewWidth;
    public Bitmap discBitmap;
    public Paint paint;
    public SoundDiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();


    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs once: after discBitmap is set, later draws skip decoding and keep the view size
        // measured on this draw.
        if (discBitmap == null) {
            Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sound_meter_disc);
            int bitmapWidth = srcBitmap.getWidth();
            int bitmapHeight = srcBitmap.getHeight();

            viewWidth = getWidth();
            viewHeight = getHeight();
            // Width and height scale separately so the disc fills the view, e.g. a 300x200 bitmap
            // in a 600x300 view gives 2.0 and 1.5.
            float widthPercent = (float) viewWidth / bitmapWidth;
            float heightPercent = (float) viewHeight / bitmapHeight;
            //缩放矩阵
            matrix.postScale(widthPercent, heightPercent);
            discBitmap =Bitmap.createBitmap(srcBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            paint   = new Paint();
            //文字大小按屏幕密度换算
            Context context = getContext();
            WindowManager windowManager = (WindowManager) (context instanceof Activity ? context.getApplicationContext()
                    : context).getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // Scales with screen density: at 3.0 this gives 66 px.
            paint.setTextSize(metrics.density * 22.0F);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(0xffffffff);
        }
        //按分贝值旋转表盘
        matrix.setRotate((AppUtils.decibel - 85.0F) * 5.0F / 3.0F,  viewWidth / 2, viewHeight*215/460);
        canvas.drawBitmap(discBitmap, matrix, paint);
        // The reading is truncated, so 72.9 shows as "72 DB", centred at 36/46 of the height.
        canvas.drawText(StringJoins.join(new StringBuilder(), (int) AppUtils.decibel, " DB"),viewWidth / 2, viewHeight*36/46,paint);

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
