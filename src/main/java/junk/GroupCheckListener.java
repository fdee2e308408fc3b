/*
 * Handles a click on a group header's check: it toggles the whole group in the group's selected
 * set, then refreshes the list and the total.
 */
package junk;

import android.view.View;

import alterel.ui.junkclean.JunkCleanAdapter;

import java.util.List;
import java.util.Set;

/** Header check: a fully checked group is unchecked, any other is checked whole. */
public final class GroupCheckListener implements View.OnClickListener {
    public final JunkCleanAdapter adapter;
    public final Set selected;
    public final List items;
    public final JunkGroupHolder holder;

    public GroupCheckListener(JunkCleanAdapter adapter, Set selected, List items, JunkGroupHolder holder) {
        this.adapter = adapter;
        this.selected = selected;
        this.items = items;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // An empty group counts as fully checked. With 3 items and 2 checked, a click adds the
        // third; a second click clears the set.
        if (selected.containsAll(items)) {
            selected.clear();
        } else {
            selected.addAll(items);
        }
        adapter.notifyDataSetChanged();
        adapter.listener.updateTotalSize(false);
    }
}
