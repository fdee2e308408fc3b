/*
 * Holds a grid cell's title and icon views, looked up once when the holder is made so each bind
 * reuses them without searching the layout.
 */
package toolview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ruidun.jisuqinglidashi.R;

/** A cell of the tool tab's grid. */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final View icon;

    public ItemViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.tool_item_title);
        icon = view.findViewById(R.id.tool_item_icon);
    }
}
