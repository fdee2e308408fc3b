/*
 * Finds the header row of groupIndex among the adapter's positions and hands that adapter position
 * to the listener, which opens or closes the group.
 */
package junk;

import android.view.View;

import alterel.ui.junkclean.JunkCleanAdapter;
import model.ItemPosition;

/** Header click: opens or closes the group through the screen, which scrolls to the header. */
public final class GroupClickListener implements View.OnClickListener {
    public final JunkCleanAdapter adapter;
    public final int groupIndex;

    public GroupClickListener(JunkCleanAdapter adapter, int groupIndex) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onClick(View view) {
        // The header is the first row of its group.
        for (int i = 0; i < adapter.positions.size(); i++) {
            if (((ItemPosition) adapter.positions.get(i)).groupIndex == groupIndex) {
                adapter.listener.onChildToggled(i);
                // Only the first match is used. If no row has this groupIndex, the scan ends and
                // the click does nothing.
                return;
            }
        }
    }
}
