/*
 * Binds a two-level list of cache groups and their items to a RecyclerView, where view type 0 is a
 * group header and view type 1 is one item row. Each flat position is resolved through the
 * inherited positions list to an ItemPosition, whose groupIndex and childIndex pick the CacheGroup
 * and CacheItem from groups. Check marks are derived from the shared selected list, and taps go to
 * GroupClickListener or ChildClickListener along with this adapter. Header binding also toggles
 * the empty hint through callback.
 */
package alterel.ui.appmanager;

import alterel.R;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import alterel.view.pinnedheader.PinnedHeaderExpandBaseAdapter;

import g5.ViewInflater;

import java.util.ArrayList;
import java.util.List;

import model.CacheGroup;
import model.ItemPosition;

import common.CacheItem;

import components.ChildClickListener;
import components.ChildViewHolder;
import components.FragmentVisibilityCallback;
import components.GroupClickListener;
import components.GroupViewHolder;

public class ApkAdapter extends PinnedHeaderExpandBaseAdapter<CacheGroup, RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Receives setEmptyHintVisible calls from header binding; AppManagerFragment assigns itself
     * here.
     */
    public FragmentVisibilityCallback callback;
    /**
     * Items the user has checked. Both header and row icons are recomputed from it on every bind,
     * so a change only shows after a notify call.
     */
    public final ArrayList<CacheItem> selected = new ArrayList<>();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0: group header, 1: apk entry
        if (viewType == 0) {
            return new GroupViewHolder(ViewInflater.inflate(parent, R.layout.item_apk_group, parent, false));
        } else if (viewType == 1) {
            return new ChildViewHolder(ViewInflater.inflate(parent, R.layout.item_select_row, parent, false));
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int groupPosition;
        final int position1;

        int itemViewType = getItemViewType(position);

        if (itemViewType == 0) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupPosition = ((ItemPosition) positions.get(position)).groupIndex;
            List<CacheItem> childs = groups.get(groupPosition).items;

            // An empty group still gets bound, but its header takes no space.
            if (childs.size() == 0) {
                groupViewHolder.itemView.setVisibility(View.GONE);
            } else {
                groupViewHolder.itemView.setVisibility(View.VISIBLE);
            }
            // Only groups 0 and 1 are counted, so binding needs at least two groups. The hint
            // shows only when both groups are empty; sizes 0 and 3, for example, hide it.
            int count = 0;
            count += groups.get(0).items.size();
            count += groups.get(1).items.size();
            if (count == 0 && callback != null) {
                callback.setEmptyHintVisible(true);
            } else {
                callback.setEmptyHintVisible(false);
            }
            groupViewHolder.title.setText(groups.get(groupPosition).label);

            // containsAll is true for an empty group, so a hidden header shows checked. A group of
            // 3 items with 2 selected shows unchecked.
            if (selected.containsAll(childs)) {
                groupViewHolder.checkIcon.setImageResource(R.drawable.select_checked);
            } else {
                groupViewHolder.checkIcon.setImageResource(R.drawable.select_unchecked);
            }
            groupViewHolder.itemView.setOnClickListener(new GroupClickListener(this, childs, groupViewHolder));
        } else {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            groupPosition = ((ItemPosition) positions.get(position)).groupIndex;
            position1 = ((ItemPosition) positions.get(position)).childIndex;
            // A stale ItemPosition left over after groups shrink would index past this items list.
            final CacheItem child = groups.get(groupPosition).items.get(position1);
            childViewHolder.icon.setImageDrawable(child.icon);
            childViewHolder.nameText.setText(child.name);
            childViewHolder.summaryText.setText(child.summary);
            childViewHolder.detailText.setText(child.detail);
            if (selected.contains(child)) {
                childViewHolder.checkIcon.setImageResource(R.drawable.select_checked);
            } else {
                childViewHolder.checkIcon.setImageResource(R.drawable.select_unchecked);
            }
            childViewHolder.itemView.setOnClickListener(new ChildClickListener(this, child, childViewHolder));
        }
    }
}
