/*
 * Binds the junk list as expandable groups with pinned headers. Each adapter row maps through
 * positions to an ItemPosition holding a group index and, for children, a child index into groups;
 * view type 0 is a group header and 1 is a child item. Selection lives in selectedItems, a
 * SparseArray keyed by a group's type whose values are Sets of CacheItem; the check icons of
 * headers and children are derived from those sets on every bind. Click listeners are created on
 * each bind and given the adapter, the type's set and the holder, so toggling and refreshing
 * happen in those listener classes.
 */
package alterel.ui.junkclean;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import alterel.base.App;
import alterel.view.pinnedheader.PinnedHeaderExpandBaseAdapter;

import com.kwad.sdk.R;

import common.CacheItem;
import common.SizeFormatter;

import java.util.List;
import java.util.Set;

import junk.ChildCheckListener;
import junk.GroupCheckListener;
import junk.GroupClickListener;
import junk.JunkChildHolder;
import junk.JunkGroupHolder;
import junk.JunkSelectionListener;

import model.CacheGroup;
import model.ItemPosition;

import g5.ViewInflater;

public class JunkCleanAdapter extends PinnedHeaderExpandBaseAdapter<CacheGroup, RecyclerView.ViewHolder> {
    /**
     * Keyed by CacheGroup.type, and every type shown must have a set, because bind calls methods
     * on the result of get directly.
     */
    public SparseArray selectedItems;
    /**
     * Assigned by JunkCleanActivity.startScan to the activity itself.
     */
    public JunkSelectionListener listener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewGroup.LayoutParams layoutParams;
        int itemViewType = getItemViewType(position);
        long totalSize;
        if (itemViewType == 0) {
            // Group header row
            ItemPosition itemPosition = (ItemPosition) this.positions.get(position);
            int groupIndex = itemPosition.groupIndex;
            JunkGroupHolder groupHolder = (JunkGroupHolder) viewHolder;
            List<CacheItem> list = this.groups.get(groupIndex).items;
            // An expanded header has no bottom margin and its own background so it joins its
            // children; a collapsed header gets the item_spacing margin, which separates it from
            // the next group.
            if (this.groups.get(groupIndex).expanded) {
                layoutParams = groupHolder.itemView.getLayoutParams();
                ((RecyclerView.LayoutParams) layoutParams).bottomMargin = 0;
                groupHolder.itemView.setLayoutParams(layoutParams);
                groupHolder.itemView.setBackgroundResource(R.drawable.bg_junk_group_expanded);
            } else {
                layoutParams = groupHolder.itemView.getLayoutParams();
                ((RecyclerView.LayoutParams) layoutParams).bottomMargin = App.context.getResources().getDimensionPixelSize(R.dimen.item_spacing);
                groupHolder.itemView.setLayoutParams(layoutParams);
                groupHolder.itemView.setBackgroundResource(R.drawable.bg_junk_group_collapsed);
            }
            int type = this.groups.get(groupIndex).type;
            Set set = (Set) this.selectedItems.get(type);
            // Three states: all of the group's items are selected gives checked, any item in the
            // type's set gives partly checked, and none gives unchecked. A group of 3 with 2
            // selected shows partly checked; an empty item list shows checked because containsAll
            // of an empty list is true.
            if (set.containsAll(list)) {
                groupHolder.checkImage.setImageResource(R.drawable.junk_checked);
            } else if (set.size() > 0) {
                groupHolder.checkImage.setImageResource(R.drawable.junk_partly_checked);
            } else {
                groupHolder.checkImage.setImageResource(R.drawable.junk_unchecked);
            }
            // Types 1 to 4 each pick a file icon; other type values set no icon here.
            if (type == 1) {
                groupHolder.typeIcon.setBackgroundResource(R.drawable.icon_apk);
            } else {
                if (type == 2) {
                    groupHolder.typeIcon.setBackgroundResource(R.drawable.icon_file);
                } else {
                    if (type == 3) {
                        groupHolder.typeIcon.setBackgroundResource(R.drawable.icon_cache_folder);
                    } else {
                        if (type == 4) {
                            groupHolder.typeIcon.setBackgroundResource(R.drawable.icon_app_cache);
                        }
                    }
                }
            }
            totalSize = this.groups.get(groupIndex).total;
            groupHolder.sizeText.setText(SizeFormatter.format(totalSize));
            groupHolder.titleText.setText(this.groups.get(groupIndex).label);
            groupHolder.arrowImage.setImageResource(this.groups.get(groupIndex).expanded ? R.drawable.group_arrow_expanded : R.drawable.group_arrow_collapsed);
            // Listeners are rebuilt on each bind because holders are reused, and each must capture
            // this row's group index, set, list and holder.
            groupHolder.itemView.setOnClickListener(new GroupClickListener(this, groupIndex));
            groupHolder.checkImage.setOnClickListener(new GroupCheckListener(this, set, list, groupHolder));
        } else if (getItemViewType(position) == 1) {
            // Child item row
            JunkChildHolder childHolder = (JunkChildHolder) viewHolder;
            ItemPosition childPosition = (ItemPosition) this.positions.get(position);
            int groupIndex = childPosition.groupIndex;
            int childIndex = childPosition.childIndex;

            int type = this.groups.get(groupIndex).type;
            Set set = (Set) this.selectedItems.get(type);
            // The last child closes the group card with the spacing margin and the bottom
            // background; in a group of 4 items, childIndex 3 takes that branch.
            if (childIndex == this.groups.get(groupIndex).items.size() - 1) {
                layoutParams = childHolder.itemView.getLayoutParams();
                ((RecyclerView.LayoutParams) layoutParams).bottomMargin = App.context.getResources().getDimensionPixelSize(R.dimen.item_spacing);
                childHolder.itemView.setLayoutParams(layoutParams);
                childHolder.itemView.setBackgroundResource(R.drawable.bg_junk_child_last);
            } else {
                ViewGroup.LayoutParams layoutParams2 = childHolder.itemView.getLayoutParams();
                ((RecyclerView.LayoutParams) layoutParams2).bottomMargin = 0;
                childHolder.itemView.setLayoutParams(layoutParams2);
                childHolder.itemView.setBackgroundResource(R.color.white);
            }
            CacheItem cacheItem = this.groups.get(groupIndex).items.get(childIndex);
            // Membership uses the Set's lookup on CacheItem, so the checked state follows whatever
            // equality CacheItem defines.
            if (set.contains(cacheItem)) {
                childHolder.checkImage.setImageResource(R.drawable.junk_checked);
            } else {
                childHolder.checkImage.setImageResource(R.drawable.junk_unchecked);
            }
            childHolder.nameText.setText(cacheItem.name);
            childHolder.iconView.setBackground(cacheItem.icon);

            String url = cacheItem.path;
            childHolder.pathText.setText(url);
            childHolder.checkImage.setOnClickListener(new ChildCheckListener(this, set, cacheItem, childHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new JunkGroupHolder(ViewInflater.inflate(viewGroup, R.layout.item_junk_group, viewGroup, false));
        }
        if (viewType == 1) {
            return new JunkChildHolder(ViewInflater.inflate(viewGroup, R.layout.item_junk_child, viewGroup, false));
        }
        return null;
    }
}
