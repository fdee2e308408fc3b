/*
 * Flattens a list of groups into adapter rows. getItemCount rebuilds positions as one header entry
 * per group, followed by one entry per child when the group is expanded. getItemViewType then
 * reads positions by index. Subclasses bind rows through positions, so positions is only valid
 * after the latest getItemCount call. Entries of groups must be CacheGroup objects.
 */
package alterel.view.pinnedheader;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.CacheGroup;
import model.ItemPosition;

/**
 * Base of the expandable group lists: each group is a header row (view type 0), followed by its
 * items as child rows (view type 1) while the group is expanded. positions maps each adapter
 * position to its group and child index.
 */
public abstract class PinnedHeaderExpandBaseAdapter<G, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<G> groups;
    /**
     * ItemPosition entries in adapter order. A childIndex of -1 marks a header row.
     */
    public List positions = new ArrayList();

    /** Rebuilds positions from groups, so an expanded flag or new groups count on the next layout. */
    @Override
    public int getItemCount() {
        this.positions.clear();
        if (this.groups == null) {
            return 0;
        }
        for (int groupIndex = 0; groupIndex < this.groups.size(); groupIndex++) {
            // The cast means groups must hold CacheGroup objects, whatever G is.
            CacheGroup group = (CacheGroup) this.groups.get(groupIndex);
            this.positions.add(position(groupIndex, -1));
            if (group.expanded) {
                for (int childIndex = 0; childIndex < group.items.size(); childIndex++) {
                    this.positions.add(position(groupIndex, childIndex));
                }
            }
        }
        // For example, group A expanded with 2 items and group B collapsed give (0,-1), (0,0),
        // (0,1), (1,-1), which is 4 rows.
        return this.positions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Negative childIndex means a header, which is view type 0.
        return ((ItemPosition) this.positions.get(position)).childIndex < 0 ? 0 : 1;
    }

    private static ItemPosition position(int groupIndex, int childIndex) {
        ItemPosition itemPosition = new ItemPosition();
        itemPosition.groupIndex = groupIndex;
        itemPosition.childIndex = childIndex;
        return itemPosition;
    }
}
