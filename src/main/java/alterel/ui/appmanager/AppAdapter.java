/*
 * Binds a flat list of CacheItem rows, each showing an icon, a name, a summary and a check mark
 * taken from the selected list. Each row tap goes to AppClickListener with this adapter, the item
 * and its holder.
 */
package alterel.ui.appmanager;

import alterel.R;
import common.CacheItem;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import g5.ViewInflater;

import java.util.ArrayList;
import java.util.List;

import components.AppClickListener;
import components.AppViewHolder;

public class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<CacheItem> selected = new ArrayList<>();
    public List<CacheItem> items;
    public Activity activity;

    @Override
    public final int getItemCount() {
        // items starts out null, so the list shows no rows until it is assigned.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(ViewInflater.inflate(parent, R.layout.item_select_row, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        CacheItem item = items.get(position);
        viewHolder.icon.setImageDrawable(item.icon);
        viewHolder.nameText.setText(item.name);
        viewHolder.summaryText.setText(item.summary);
        // ArrayList.contains compares with equals, so the check mark follows CacheItem equality
        // rather than identity.
        if(selected.contains(item)) {
            viewHolder.checkIcon.setImageResource(R.drawable.select_checked);
        } else {
            viewHolder.checkIcon.setImageResource(R.drawable.select_unchecked);
        }
        // A fresh listener is made on every bind, so a recycled holder's tap always refers to the
        // item it now shows.
        viewHolder.itemView.setOnClickListener(new AppClickListener(this, item, viewHolder));
    }
}
