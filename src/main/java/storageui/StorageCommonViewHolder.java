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
     * Each child view is looked up once per row view, so binding does not repeat findViewById.
     * Every id must name a view of the cast type in the row layout, or the cast throws.
     */
    public StorageCommonViewHolder(View itemView) {
        super(itemView);

        View findViewById = itemView.findViewById(2131231842);
        icon = (ImageView) findViewById;

        View findViewById2 = itemView.findViewById(2131231844);
        selectBox = (ImageView) findViewById2;

        View findViewById3 = itemView.findViewById(2131231847);
        titleView = (TextView) findViewById3;

        View findViewById4 = itemView.findViewById(2131231846);
        timeView = (TextView) findViewById4;

        View findViewById5 = itemView.findViewById(2131231841);
        contentView = (TextView) findViewById5;

        View findViewById6 = itemView.findViewById(2131231845);
        sizeView = (TextView) findViewById6;
    }
}
