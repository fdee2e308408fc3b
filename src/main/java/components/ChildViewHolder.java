/*
 * Finds the five views of an APK row once, at construction, so binding only has to fill them.
 * Unlike the installed-app row, this row has a separate detail text, taken from the view with the
 * size id.
 */
package components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ruidun.jisuqinglidashi.R;

/** APK row: icon, name, version, size and the check mark. */
public final class ChildViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView nameText;
    public final TextView summaryText;
    public final TextView detailText;
    public final ImageView checkIcon;

    public ChildViewHolder(View itemView) {
        super(itemView);
        this.icon = itemView.findViewById(R.id.icon);
        this.nameText = itemView.findViewById(R.id.title);
        this.summaryText = itemView.findViewById(R.id.content);
        this.detailText = itemView.findViewById(R.id.size);
        this.checkIcon = itemView.findViewById(R.id.select);
    }
}
