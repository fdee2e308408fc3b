/*
 * Holds the header's title and check-mark views, looked up once at construction so each bind only
 * sets text and image.
 */
package components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ruidun.jisuqinglidashi.R;

/** Group header of the APK list. */
public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView checkIcon;

    public GroupViewHolder(View itemView) {
        super(itemView);
        this.title = itemView.findViewById(R.id.title);
        this.checkIcon = itemView.findViewById(R.id.select);
    }
}
