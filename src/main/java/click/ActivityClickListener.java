/*
 * Acts on whichever page the view pager currently shows. It takes that page's grid or list adapter
 * and borrows the adapter's own selection and data lists. It changes those lists in place, then
 * refreshes the adapter and hands the page a new count, size text and all-selected flag. A delete
 * also removes the files from the shared list in FileCategoryLists.
 */
package click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import alterel.ui.specialappclean.commonadapter.commonAdapter;
import alterel.ui.specialappclean.commonadapter.commonPicAdapter;
import alterel.ui.specialappclean.commonone.CommonOneActivity;
import alterel.ui.specialappclean.commonone.CommonOneFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import data.FileCategoryLists;

/**
 * Buttons of CommonOneActivity: 0 back, 1 delete the selected files of the shown page, 2 select
 * or unselect all files of the shown page.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final CommonOneActivity activity;
    public final int kind;

    public ActivityClickListener(CommonOneActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.activity.finish();
            return;
        }
        // The pager adapter is asked for the item at the current index, and the cast assumes every
        // page of this pager is a CommonOneFragment.
        CommonOneFragment page = (CommonOneFragment) this.activity.pagerAdapter.getItem(this.activity.viewPager.getCurrentItem());
        // A page shows either the grid (pictures, video, emoji) or the list (audio, documents).
        commonPicAdapter picAdapter = page.getPicAdapter();
        commonAdapter listAdapter = page.getAdapter();
        RecyclerView.Adapter adapter;
        ArrayList selected;
        ArrayList data;
        if (picAdapter != null) {
            adapter = picAdapter;
            selected = picAdapter.selectedFiles;
            data = picAdapter.data;
        } else if (listAdapter != null) {
            adapter = listAdapter;
            selected = listAdapter.selectedItems;
            data = listAdapter.beans;
        } else {
            // A page that has neither adapter has nothing to act on.
            return;
        }
        if (data == null) {
            return;
        }
        boolean allSelected = false;
        if (this.kind == 1) {
            // The lists are the scan's own lists, so the rows of GuidcleanActivity follow.
            Iterator iterator = selected.iterator();
            while (iterator.hasNext()) {
                File file = (File) iterator.next();
                // A file counts as gone if delete succeeds or it no longer exists. A file that
                // survives a failed delete stays in the data list but still leaves the selection
                // below.
                if (file.delete() || !file.exists()) {
                    data.remove(file);
                    FileCategoryLists.INSTANCE.filesWeichatlist.remove(file);
                }
            }
            selected.clear();
        } else if (this.kind == 2) {
            // This is a toggle: when every shown file is already selected, the tap clears the
            // selection, and otherwise it selects them all. An empty data list always takes the
            // select branch, which leaves allSelected false.
            if (!data.isEmpty() && selected.containsAll(data)) {
                selected.clear();
            } else {
                selected.clear();
                selected.addAll(data);
                allSelected = !selected.isEmpty();
            }
        }
        adapter.notifyDataSetChanged();
        // The size text comes from the same adapter whose selection was used. listAdapter cannot
        // be null here, because the case with no adapter returned above.
        String size = picAdapter != null ? picAdapter.formatTotalSize(selected) : listAdapter.formatTotalSize(selected);
        page.updateSummary(selected.size(), size, allSelected);
    }
}
