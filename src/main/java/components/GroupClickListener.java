/*
 * Makes a group header work as a select-all switch for its own APKs, editing the adapter's shared
 * selection and then rebinding the list.
 */
package components;

import android.view.View;

import alterel.ui.appmanager.ApkAdapter;

import common.CacheItem;

import java.util.List;

/** Group header tap: selects all APKs of the group, or clears them when all are selected already. */
public final class GroupClickListener implements View.OnClickListener {
    public final ApkAdapter adapter;
    public final List<CacheItem> children;
    public final GroupViewHolder holder;

    public GroupClickListener(ApkAdapter adapter, List<CacheItem> children, GroupViewHolder holder) {
        this.adapter = adapter;
        this.children = children;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.selected.containsAll(this.children)) {
            this.adapter.selected.removeAll(this.children);
        } else {
            // Removing before adding means children that are already selected are not added twice
            // when selected is a list. For example, with 2 of 3 selected the selection ends with 3
            // entries, not 5.
            this.adapter.selected.removeAll(this.children);
            this.adapter.selected.addAll(this.children);
        }
        this.adapter.notifyDataSetChanged();
    }
}
