/*
 * Holds one main-list row's icon and title views, looked up by id once in the constructor and kept
 * in final fields.
 */
package app.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import alterel.R;

public final class MainItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;

    public MainItemViewHolder(View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.iv_widget_main_icon);
        this.title = (TextView) view.findViewById(R.id.tv_widget_main_title);
    }
}
