/*
 * Grid adapter for tool entries. Each SectionItem in items becomes an item_tool cell showing its
 * title and icon, with a width computed for three columns and item_spacing. Each cell gets a
 * DismissListener holding this adapter and the bound position. The owner assigns items directly
 * and then calls notifyDataSetChanged.
 */
package alterel.ui.toolfragment;

import alterel.R;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alterel.base.App;

import java.util.List;

import app.ui.main.SectionItem;

import toolview.DismissListener;
import toolview.ItemViewHolder;
import toolview.ToolClickListener;

import utils.AppUtils;

import g5.ViewInflater;

public class ToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    /**
     * ToolFragment passes itself here, so it is the ToolClickListener this adapter carries.
     */
    public final ToolClickListener listener;
    /**
     * Holds SectionItem objects; it is replaced by direct assignment, so the owner must call
     * notifyDataSetChanged afterwards.
     */
    public List items;

    @Override
    public final int getItemCount() {
        // A null or empty list counts as zero items, so the adapter can be attached before items
        // is set.
        return AppUtils.isEmpty(this.items) ? 0 : this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder tool = (ItemViewHolder) holder;
        // The cast requires a GridLayoutManager parent, so this adapter only works in a grid
        // RecyclerView.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        int spanCount = 3;
        int dimensionPixelSize = App.instance.getResources().getDimensionPixelSize(R.dimen.item_spacing);
        // The width is recomputed on every bind from span 3 and item_spacing, which matches the
        // three columns ToolFragment gives its grid.
        layoutParams.width = AppUtils.getGridItemWidth(this.activity, spanCount, dimensionPixelSize);
        holder.itemView.setLayoutParams(layoutParams);

        tool.title.setText(((SectionItem) this.items.get(position)).titleRes);

        Drawable iconDrawable = ResourcesCompat.getDrawable(App.instance.getResources(),
                ((SectionItem) this.items.get(position)).iconRes, null);
        tool.icon.setBackground(iconDrawable);

        // The listener keeps the position from bind time rather than reading it when the click
        // happens.
        tool.itemView.setOnClickListener(new DismissListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(ViewInflater.inflate(parent, R.layout.item_tool, parent, false));
    }

    public ToolAdapter(FragmentActivity activity, ToolClickListener listener) {
        super();
        this.activity = (Activity) activity;
        this.listener = listener;
    }
}
