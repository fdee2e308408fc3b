/*
 * Handles a click on one item's check in the junk list: it flips the item's membership in its
 * group's selected set, then refreshes the list and the total.
 */
package junk;

import android.view.View;

import alterel.ui.junkclean.JunkCleanAdapter;

import java.util.Set;

/** Item check: toggles one item in its group's selection. */
public final class ChildCheckListener implements View.OnClickListener {
    public final JunkCleanAdapter adapter;
    public final Set selected;
    public final Object item;
    public final JunkChildHolder holder;

    public ChildCheckListener(JunkCleanAdapter adapter, Set selected, Object item, JunkChildHolder holder) {
        this.adapter = adapter;
        this.selected = selected;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // remove returns false when the item was absent, so one lookup decides between unchecking
        // and checking.
        if (!selected.remove(item)) {
            selected.add(item);
        }
        // The header's tri-state check follows the items.
        adapter.notifyDataSetChanged();
        // Recomputes the selected total on the screen, passing false.
        adapter.listener.updateTotalSize(false);
    }
}
