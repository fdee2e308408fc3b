/*
 * Looks up the icon, selection box and four text views of one list row once, when the holder is
 * built, so that binding code can reuse them without searching again. Each cast requires the row
 * layout to give those ids the matching view types.
 */
package storageui;

import alterel.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for StorageCommon items
 */
public final class StorageCommonViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final ImageView selectBox;
    public final TextView titleView;
    public final TextView timeView;
    public final TextView contentView;
    public final TextView sizeView;

    public StorageCommonViewHolder(View itemView) {
        super(itemView);

        View findViewById = itemView.findViewById(R.id.storage_common_icon);
        icon = (ImageView) findViewById;

        View findViewById2 = itemView.findViewById(R.id.storage_common_select);
        selectBox = (ImageView) findViewById2;

        View findViewById3 = itemView.findViewById(R.id.storage_common_title);
        titleView = (TextView) findViewById3;

        View findViewById4 = itemView.findViewById(R.id.storage_common_time);
        timeView = (TextView) findViewById4;

        View findViewById5 = itemView.findViewById(R.id.storage_common_content);
        contentView = (TextView) findViewById5;

        View findViewById6 = itemView.findViewById(R.id.storage_common_size);
        sizeView = (TextView) findViewById6;
    }
}
