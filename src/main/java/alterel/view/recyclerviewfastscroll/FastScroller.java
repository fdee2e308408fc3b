/*
 * Draws a drag thumb for a RecyclerView. setRecyclerView adds a scroll listener that moves the
 * thumb by the list's scroll fraction. A touch in the thumb's column maps the finger's height to
 * an item index, scrolls the list there, and moves the thumb to match. Until a list with an
 * adapter is set, touches go to the default handling.
 */
package alterel.view.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A thumb beside a RecyclerView: it follows the list's scroll position, and dragging it scrolls
 * the list to the matching item.
 */
public class FastScroller extends FrameLayout {
    public RecyclerView recyclerView;
    public final View thumb;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        this.thumb = new View(context);
        this.thumb.setBackgroundColor(Color.parseColor("#992E7DF6"));
        // The thumb is 6 dp by 48 dp, pinned at the top right. It moves only by translationY.
        addView(this.thumb, new LayoutParams((int) (6 * density), (int) (48 * density), Gravity.END | Gravity.TOP));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                int range = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent();
                // The range is the total height minus the visible part, and is 0 or less when
                // everything fits. For example, an offset of 250 in a range of 1000 puts the thumb
                // a quarter of the way down its track.
                float proportion = range <= 0 ? 0f : list.computeVerticalScrollOffset() / (float) range;
                thumb.setTranslationY(proportion * (getHeight() - thumb.getHeight()));
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.recyclerView == null || this.recyclerView.getAdapter() == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // Only a touch near the thumb's column drags; the rest of the view lets the list scroll.
        if (action == MotionEvent.ACTION_DOWN && event.getX() < this.thumb.getLeft() - 2 * this.thumb.getWidth()) {
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // The finger's height as a fraction of the view, clamped to 0..1. For example, 0.5
            // with 100 items scrolls to item 49.
            float proportion = Math.max(0f, Math.min(1f, event.getY() / Math.max(getHeight(), 1)));
            int count = this.recyclerView.getAdapter().getItemCount();
            this.recyclerView.scrollToPosition((int) (proportion * Math.max(count - 1, 0)));
            this.thumb.setTranslationY(proportion * (getHeight() - this.thumb.getHeight()));
            return true;
        }
        return super.onTouchEvent(event);
    }
}
