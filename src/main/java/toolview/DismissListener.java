/*
 * Forwards a click on a grid cell to the adapter's listener, passing the ToolType of the item at
 * the position captured when this listener was built.
 */
package toolview;

import android.view.View;

import alterel.ui.toolfragment.ToolAdapter;

import app.ui.main.SectionItem;

/** A click on a cell of the tool tab's grid. */
public final class DismissListener implements View.OnClickListener {
    public final ToolAdapter adapter;
    public final int position;

    public DismissListener(ToolAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The position is fixed at construction, so the listener must be rebuilt when items move;
        // the item must be a SectionItem or the cast throws.
        adapter.listener.onToolClick(((SectionItem) adapter.items.get(position)).type);
    }
}
