/*
 * Kind 0 walks the adapter's selected beans, deletes each item's file and drops its row, then
 * clears the selection and redraws. Kind 1 finishes the activity, and any other kind does nothing.
 */
package handlers;

import android.view.View;

import alterel.ui.specialclean.SpecialCleanActivity;
import alterel.ui.specialclean.SpecialCleanAdapter;

import common.CacheItem;

import java.io.File;
import java.util.Iterator;

/** Buttons of SpecialCleanActivity: 0 deletes the selected files, 1 goes back. */
public final class ClickHandler implements View.OnClickListener {
    public final SpecialCleanActivity activity;
    public final int kind;

    public ClickHandler(SpecialCleanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SpecialCleanAdapter adapter = this.activity.adapter;
                Iterator iterator = adapter.selectedBeans.iterator();
                while (iterator.hasNext()) {
                    CacheItem item = (CacheItem) iterator.next();
                    // The row shows the path as its detail too.
                    File file = new File(item.path);
                    // A file that is already gone also counts, so its row leaves too. A failed
                    // delete keeps the row, though it loses its check below.
                    if (file.delete() || !file.exists()) {
                        adapter.beans.remove(item);
                    }
                }
                adapter.selectedBeans.clear();
                adapter.notifyDataSetChanged();
                return;
            }
            case 1:
                this.activity.finish();
                return;
        }
    }
}
