package storageui;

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

    /**
     * Each child view is looked up once per row view, so binding does not repeat iconView.
     * Every id must name a view of the cast type in the row layout, or the cast throws.
     */
    public StorageCommonViewHolder(View itemView) {
        super(itemView);

        View iconView = itemView.findViewById(2131231842);
        icon = (ImageView) iconView;

        View selectBoxView = itemView.findViewById(2131231844);
        selectBox = (ImageView) selectBoxView;

        View title = itemView.findViewById(2131231847);
        titleView = (TextView) title;

        View time = itemView.findViewById(2131231846);
        timeView = (TextView) time;

        View content = itemView.findViewById(2131231841);
        contentView = (TextView) content;

        View size = itemView.findViewById(2131231845);
        sizeView = (TextView) size;
    }
}
