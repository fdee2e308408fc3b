/*
 * Holds the thumbnail and check icon of one picture row, looked up once by id so that click
 * handlers can change the icon directly.
 */
package storageui;

import alterel.R;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class StoragePicViewHolder extends RecyclerView.ViewHolder {

    public final ImageView selectIcon;
    public final ImageView thumbnail;

    public StoragePicViewHolder(View itemView) {
        super(itemView);

        View thumbview = itemView.findViewById(R.id.storage_pic_thumb);
        thumbnail = (ImageView) thumbview;

        View selectview = itemView.findViewById(R.id.storage_pic_check);
        selectIcon = (ImageView) selectview;
    }
}
