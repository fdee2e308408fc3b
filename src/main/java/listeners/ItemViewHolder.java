/*
 * Looks up the six views of a file-list row once, when the holder is made; the adapter then fills
 * them on each bind. The final fields keep pointing at the same views for the holder's whole life,
 * and a missing id leaves its field null.
 */
package listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import alterel.R;

/** A row of the file list. */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView nameText;
    public final TextView pathText;
    public final TextView sizeText;
    public final TextView dateText;
    public final ImageView checkView;

    public ItemViewHolder(View view) {
        super(view);
        iconView = view.findViewById(R.id.item_icon);
        nameText = view.findViewById(R.id.item_name);
        pathText = view.findViewById(R.id.item_path);
        sizeText = view.findViewById(R.id.item_size);
        dateText = view.findViewById(R.id.item_date);
        checkView = view.findViewById(R.id.item_check);
    }
}
