/*
 * Draws a record-player graphic: a shadow strip, a disc bitmap with a cover bitmap on top, both
 * turned by rotation around the disc centre, and a small arm bitmap turned by slideOffset degrees
 * around the top centre. onLayout sizes the three bitmaps from the shorter view side and fixes the
 * origins and pivots that onDraw reads on every frame. The two value animators swing the arm
 * between -25 and 0 degrees and redraw on each step.
 */
package alterel.ui.music;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import alterel.R;

import utils.AppUtils;

import tasks.MessageTask;

public class AlbumCoverView extends View implements ValueAnimator.AnimatorUpdateListener {

    public final Handler handler = new Handler();

    public Drawable topDrawable, bottomDrawable;
    public Bitmap bigBitmap, coverBitmap, smallBitmap;
    public final Matrix bigMatrix = new Matrix(), midMatrix = new Matrix(), smallMatrix = new Matrix();
    public int topHeight, bottomMargin;

    public float rotation = 0f, slideOffset = 0f;
    /**
     * Set by callers that post or remove spinTask, so that each of them starts or stops the spin
     * only once.
     */
    public boolean spinning = false;

    public final Point bigOrigin = new Point(), midOrigin = new Point(), smallOrigin = new Point();
    public final Point bigPivot = new Point(), midPivot = new Point(), smallPivot = new Point();

    public final MessageTask spinTask = new MessageTask(21, this);
    public ValueAnimator slideInAnimator;
    public ValueAnimator slideOutAnimator;
    public AlbumCoverView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        topDrawable = getResources().getDrawable(R.drawable.bg_cover_shadow_top);
        bottomDrawable = getResources().getDrawable(R.drawable.bg_cover_shadow_bottom);

        bigBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cover_big);
        coverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cover_cover);
        smallBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cover_small);

        // 定义条目高度等于1dp+0.5f
        topHeight = (int) (getContext().getResources().getDisplayMetrics().density * 1f + 0.5f);
        // Both 1 dp sizes are rounded to whole pixels; for example, density 2.75 gives 3.25, which
        // is truncated to 3.
        bottomMargin = (int) (getContext().getResources().getDisplayMetrics().density * 1f + 0.5f);

        // The arm slides in from -25 to 0 degrees and out from 0 to -25, each over 300 ms, and
        // both animators feed onAnimationUpdate.
        slideInAnimator = ValueAnimator.ofFloat(-25, 0);
        slideInAnimator.setDuration(300);
        slideInAnimator.addUpdateListener(this);

        slideOutAnimator = ValueAnimator.ofFloat(0, -25);
        slideOutAnimator.setDuration(300);
        slideOutAnimator.addUpdateListener(this);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        slideOffset = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rescales only on a real size change with non-zero dimensions, so the bitmaps are never
        // scaled down to zero.
        if (changed
                && getWidth() != 0
                && getHeight() != 0) {
            final int m = Math.min(getWidth(), getHeight());
            final int divider = 8;
            // Sizes come from eighths of the shorter side: for a 1080x1200 view, u is 135, the
            // disc becomes 810 px square, the cover 540 px and the arm 270x405.
            final int u = m / divider;
            bigBitmap = AppUtils.scaleBitmap(bigBitmap, u * 6, u * 6);
            coverBitmap = AppUtils.scaleBitmap(coverBitmap, u * 4, u * 4);
            smallBitmap = AppUtils.scaleBitmap(smallBitmap, u * 2, u * 3);

            // The disc starts half an arm height down (202 px in the example), so the arm overlaps
            // its top.
            int offsetY = smallBitmap.getHeight() / 2;

            // 黑胶封面显示位置
            bigOrigin.x = (getWidth() - bigBitmap.getWidth()) / 2;
            bigOrigin.y = offsetY;

            // 填充CD封面的中间值底层位置
            midOrigin.x = (getWidth() - coverBitmap.getWidth()) / 2;
            midOrigin.y = offsetY + (bigBitmap.getHeight() - coverBitmap.getHeight()) / 2;

            // The arm's left edge sits one sixth of its width left of centre (495 px in the
            // example) and slightly above the top edge, so it hangs from its top-centre pivot.
            smallOrigin.x = getWidth() / 2 - smallBitmap.getWidth() / 6;
            smallOrigin.y = -smallBitmap.getWidth() / 6;

            // 旋转点初始化
            bigPivot.x = getWidth() / 2;
            bigPivot.y = offsetY + bigBitmap.getHeight() / 2;

            midPivot.x = bigPivot.x;
            midPivot.y = bigPivot.y;

            smallPivot.x = bigPivot.x;
            smallPivot.y = 0;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        topDrawable.setBounds(0, 0, getWidth(), topHeight);
        topDrawable.draw(canvas);
        bottomDrawable.setBounds(bigOrigin.x - bottomMargin,
                bigOrigin.y - bottomMargin,
                bigOrigin.x + bigBitmap.getWidth() + bottomMargin,
                bigOrigin.y + bigBitmap.getHeight() + bottomMargin);
        bottomDrawable.draw(canvas);



        // setRotate followed by preTranslate moves the bitmap to its origin first and then rotates
        // it about the pivot, so the pivot stays in view coordinates.
        bigMatrix.setRotate(rotation, bigPivot.x, bigPivot.y);
        bigMatrix.preTranslate(bigOrigin.x, bigOrigin.y);
        canvas.drawBitmap(bigBitmap, bigMatrix, null);

        midMatrix.setRotate(rotation, midPivot.x, midPivot.y);
        midMatrix.preTranslate(midOrigin.x, midOrigin.y);
        canvas.drawBitmap(coverBitmap, midMatrix, null);

        // A negative slideOffset turns the arm counter-clockwise about the top centre; at 0 it is
        // drawn unrotated.
        smallMatrix.setRotate(slideOffset, smallPivot.x, smallPivot.y);
        smallMatrix.preTranslate(smallOrigin.x, smallOrigin.y);
        canvas.drawBitmap(smallBitmap, smallMatrix, null);
    }

    public void setCoverBitmap(Bitmap bitmap) {
        // Resetting rotation also turns the disc back upright, since the disc and cover share the
        // same angle.
        this.coverBitmap = bitmap;
        rotation = 0;
        invalidate();
    }


}
