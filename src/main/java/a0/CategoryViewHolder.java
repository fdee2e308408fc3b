/*
 * Looks up one category tile's title, icon and summary views once, when the holder is created, so
 * that binding a row only sets their contents and never searches the layout again.
 */
package a0;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import alterel.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView icon;
    public final TextView summary;

    public CategoryViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.category_title);
        icon = view.findViewById(R.id.category_icon);
        summary = view.findViewById(R.id.category_summary);
    }
}
