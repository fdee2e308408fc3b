/*
 * Looks up the name, path, date and icon views of one paste-dialog row at construction, so binding
 * only has to fill them in.
 */
package d0;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import alterel.R;

/** A row of the paste dialog's list. */
public final class FileViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView pathText;
    public final TextView dateText;
    public final ImageView icon;

    public FileViewHolder(View view) {
        super(view);
        nameText = view.findViewById(R.id.dialog_item_name);
        pathText = view.findViewById(R.id.dialog_item_path);
        dateText = view.findViewById(R.id.dialog_item_date);
        icon = view.findViewById(R.id.dialog_item_icon);
    }
}
