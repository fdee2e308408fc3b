/*
 * Shows each CategoryItem as a grid card with its title, icon and a summary built from its count
 * and formatted size. A click on a card passes this adapter and the item to CategoryClickListener.
 * The owning fragment assigns items directly and calls notifyDataSetChanged afterwards.
 */
package alterel.ui.cleanfragment;

import a0.CategoryViewHolder;
import a0.CategoryItem;
import a0.CategoryListener;

import alterel.R;
import common.SizeFormatter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import a0.CategoryClickListener;

import utils.AppUtils;

import g5.ViewInflater;

import java.util.List;

public class CleanFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final CategoryListener fragmentListener;
    public List items;

    public CleanFragmentAdapter(FragmentActivity context, CategoryListener listener) {
        this.activity = context;
        this.fragmentListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(
                ViewInflater.inflate(parent,
                        R.layout.item_clean_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder vh = (CategoryViewHolder) holder;
        // There is no bounds or null check here, so this relies on getItemCount having reported
        // the current size of items.
        CategoryItem item = (CategoryItem) items.get(position);
        vh.title.setText(item.title);
        vh.icon.setImageResource(item.iconRes);
        // Count and size are read at bind time, so changes to the item show only after it is
        // rebound.
        vh.summary.setText(activity.getString(R.string.category_summary, new Object[]{
                item.count, SizeFormatter.format(item.size)}));
        vh.itemView.setOnClickListener(new CategoryClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        if (AppUtils.isEmpty(items)) return 0;
        return items.size();
    }
}
