/*
 * Gives a grid equal gaps between cells. It works out each cell's column from its adapter position
 * and splits the column gap so every cell loses the same width. The top row gets no top offset.
 */
package alterel.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the cells of a grid of spanCount columns: horizontalSpacing between columns,
 * verticalSpacing between rows, none at the outer edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int horizontalSpacing;
    public final int verticalSpacing;

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A negative position means the view has no adapter position, for example while it is
        // being removed, so it gets no offsets.
        if (position < 0) {
            return;
        }
        // Each cell gives up the same share of the column gaps, so all cells keep one width.
        int column = position % this.spanCount;
        outRect.left = column * this.horizontalSpacing / this.spanCount;
        // For example, with 3 columns and a spacing of 30: column 0 gets left 0 and right 20,
        // column 1 gets 10 and 10, and column 2 gets 20 and 0. Each cell gives up 20, and adjacent
        // gaps add up to 30.
        outRect.right = this.horizontalSpacing - (column + 1) * this.horizontalSpacing / this.spanCount;
        // Only rows after the first get the vertical gap, so there is none above the grid.
        outRect.top = position >= this.spanCount ? this.verticalSpacing : 0;
    }
}
