/*
 * Forwards a click on a tool-list row to the adapter's listener, passing the ToolType of the
 * SectionItem at the position captured when this listener was made.
 */
package toolview;

import android.view.View;

import alterel.ui.toolfragment.ToolLinearAdapter;

import app.ui.main.SectionItem;

/** A click on a row of the tool tab's list. */
public final class ToolRowClickListener implements View.OnClickListener {
    public final ToolLinearAdapter adapter;
    public final int position;

    public ToolRowClickListener(ToolLinearAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onToolClick(((SectionItem) adapter.items.get(position)).type);
    }
}
