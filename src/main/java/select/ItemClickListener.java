/*
 * Handles a click on one row of a selectable RecyclerView list; kind picks which adapter and
 * holder classes it casts to. It toggles the row's item in that adapter's selection list through
 * toggle, then sets the row's check mark from the result. For commonAdapter rows it also works out
 * whether every bean is selected. It then passes the count, the formatted size and that flag to
 * the adapter's CommonOneFragment listener.
 */
package select;

import alterel.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import alterel.ui.specialappclean.commonadapter.commonAdapter;
import alterel.ui.specialappclean.commonone.CommonOneFragment;
import alterel.ui.specialclean.SpecialCleanAdapter;

import java.util.ArrayList;

/**
 * Row click of a selectable list: toggles the item in the adapter's selection and its mark. Kind
 * 0 is a commonAdapter row (a File; the page's summary follows), kind 1 a SpecialCleanAdapter
 * row.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public ItemClickListener(RecyclerView.Adapter adapter, Object item, RecyclerView.ViewHolder holder, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 or 1 does nothing.
        switch (this.kind) {
            case 0: {
                commonAdapter adapter = (commonAdapter) this.adapter;
                commonAdapter.ContentItemHolder holder = (commonAdapter.ContentItemHolder) this.holder;
                holder.selectView.setImageResource(toggle(adapter.selectedItems) ? R.drawable.select_checked : R.drawable.select_unchecked);
                // All-selected needs a non-empty selection that contains every bean. With selected
                // [a, b] and beans [a, b, c] it is false, and an empty selection is never
                // all-selected, even when beans is empty.
                boolean allSelected = !adapter.selectedItems.isEmpty() && adapter.selectedItems.containsAll(adapter.beans);
                ((CommonOneFragment) adapter.getListener()).updateSummary(adapter.selectedItems.size(), adapter.formatTotalSize(adapter.selectedItems), allSelected);
                return;
            }
            case 1: {
                SpecialCleanAdapter adapter = (SpecialCleanAdapter) this.adapter;
                SpecialCleanAdapter.ContentItemHolder holder = (SpecialCleanAdapter.ContentItemHolder) this.holder;
                holder.selectView.setImageResource(toggle(adapter.selectedBeans) ? R.drawable.select_checked : R.drawable.select_unchecked);
                return;
            }
        }
    }

    /** Adds the item when absent, else removes it; true when it is selected afterwards. */
    private boolean toggle(ArrayList selection) {
        // remove matches by equals, so an equal but distinct object counts as already selected;
        // only the first match is removed.
        if (selection.remove(this.item)) {
            return false;
        }
        selection.add(this.item);
        return true;
    }
}
