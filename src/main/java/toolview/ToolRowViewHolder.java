/*
 * Holds a list row's title and icon views, found once when the holder is created so each bind
 * reuses them without searching the layout.
 */
package toolview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ruidun.jisuqinglidashi.R;

/** A row of the tool tab's list. */
public final class ToolRowViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final View icon;

    public ToolRowViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.tool_row_title);
        icon = view.findViewById(R.id.tool_row_icon);
    }
}
