package storageui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class StoragePicViewHolder extends RecyclerView.ViewHolder {

    public final ImageView selectIcon;
    public final ImageView thumbnail;

    public StoragePicViewHolder(View itemView) {
        super(itemView);

        View thumbview = itemView.findViewById(2131231849);
        thumbnail = (ImageView) thumbview;

        View selectview = itemView.findViewById(2131231850);
        selectIcon = (ImageView) selectview;
    }
}
