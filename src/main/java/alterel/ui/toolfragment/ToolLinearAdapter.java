/*
 * Vertical list adapter for tool entries. Each SectionItem in items becomes an item_tool_row row
 * showing its title and icon, with a ToolRowClickListener holding this adapter and the bound
 * position. Unlike the grid adapter it sets no cell width. The owner assigns items directly and
 * then calls notifyDataSetChanged.
 */
package alterel.ui.toolfragment;

import alterel.R;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import alterel.base.App;

import java.util.List;

import app.ui.main.SectionItem;

import toolview.ToolRowClickListener;
import toolview.ToolRowViewHolder;
import toolview.ToolClickListener;

import utils.AppUtils;

import g5.ViewInflater;

public class ToolLinearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * ToolFragment passes itself here as the ToolClickListener.
     */
    public final ToolClickListener listener;
    public List items;

    @Override
    public final int getItemCount() {
        // A null or empty item list yields a count of zero.
        return AppUtils.isEmpty(this.items) ? 0 : this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ToolRowViewHolder tool = (ToolRowViewHolder) holder;
        tool.title.setText(((SectionItem) this.items.get(position)).titleRes);

        Drawable iconDrawable = ResourcesCompat.getDrawable(App.instance.getResources(),
                ((SectionItem) this.items.get(position)).iconRes, null);
        tool.icon.setBackground(iconDrawable);

        // The position is captured at bind time, so it refers to the row's place when it was last
        // bound.
        tool.itemView.setOnClickListener(new ToolRowClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolRowViewHolder(ViewInflater.inflate(parent, R.layout.item_tool_row, parent, false));
    }

    public ToolLinearAdapter(ToolClickListener listener) {
        super();
        this.listener = listener;
    }
}
