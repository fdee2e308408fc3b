/*
 * Looks up the four child views of an installed-app row once, when the holder is created, so
 * binding only sets their content. Each id must exist in the row layout, or findViewById leaves
 * that field null.
 */
package components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ruidun.jisuqinglidashi.R;

/** Installed-app row: icon, name, version and size, and the check mark. */
public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView nameText;
    public final TextView summaryText;
    public final ImageView checkIcon;

    public AppViewHolder(View itemView) {
        super(itemView);
        this.icon = itemView.findViewById(R.id.icon);
        this.nameText = itemView.findViewById(R.id.title);
        this.summaryText = itemView.findViewById(R.id.content);
        this.checkIcon = itemView.findViewById(R.id.select);
    }
}
