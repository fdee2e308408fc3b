/*
 * The same object runs twice. onClick starts it on a new thread, where done is false; there it
 * deletes the selected items and collects those that went. It then sets done and posts itself to
 * the UI thread, where the second run removes those items from the adapter data and resets the
 * selection and delete button.
 */
package dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import alterel.ui.storageclear.StorageCommonActivity;
import alterel.ui.storageclear.StorageCommonAdapter;
import alterel.ui.storageclear.StoragePicActivity;
import alterel.ui.storageclear.StoragePicAdapter;

import common.CacheItem;

import data.StorageStore;

import java.io.File;
import java.util.ArrayList;

import storagedata.StorageItem;

import storageui.StoragePicDeleteTask;

/**
 * Positive button of the delete confirmations: kind 3 deletes the selected files or empty folders
 * of StorageCommonActivity, kind 4 the selected pictures or videos of StoragePicActivity (through
 * StoragePicDeleteTask, one index at a time). The deletes run on a worker thread, then the lists
 * and the delete button are updated on the main thread.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener, Runnable {
    public final int kind;
    public final Activity activity;
    /**
     * Holds only the items whose delete succeeded; it is filled on the worker thread and read on
     * the UI thread.
     */
    public final ArrayList deleted = new ArrayList();
    /**
     * Switches run from the delete phase to the UI phase, so it has to be set before the post
     * below.
     */
    public boolean done;

    public DeleteConfirmListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new Thread(this).start();
    }

    @Override
    public final void run() {
        if (!this.done) {
            if (this.kind == 3) {
                for (Object item : ((StorageCommonActivity) this.activity).adapter.selectedItems) {
                    // File.delete removes a file or an empty folder and returns false otherwise,
                    // so a folder with content stays in the list.
                    if (new File(((CacheItem) item).path).delete()) {
                        this.deleted.add(item);
                    }
                }
            } else {
                StoragePicActivity picActivity = (StoragePicActivity) this.activity;
                // The index sits in an IntRef that is passed to each task, so the task sees the
                // loop's current position through it.
                kotlin.jvm.internal.Ref.IntRef index = new kotlin.jvm.internal.Ref.IntRef();
                for (index.element = 0; index.element < picActivity.adapter.selectedItems.size(); index.element++) {
                    Object result = new StoragePicDeleteTask(picActivity, index, null).invoke(picActivity, null);
                    // A result counts as a delete only when it is a positive Integer or
                    // Boolean.TRUE; null or any other value does not.
                    if ((result instanceof Integer && (Integer) result > 0) || Boolean.TRUE.equals(result)) {
                        this.deleted.add(picActivity.adapter.selectedItems.get(index.element));
                    }
                }
            }
            this.done = true;
            this.activity.runOnUiThread(this);
            return;
        }
        if (this.kind == 3) {
            StorageCommonActivity commonActivity = (StorageCommonActivity) this.activity;
            StorageCommonAdapter adapter = commonActivity.adapter;
            // adapter.data is the list StorageStore holds, so the overview loses them too
            adapter.data.removeAll(this.deleted);
            // Also drops the deleted items, by equals, from the store's flat list of items.
            StorageStore.instance.items.removeAll(this.deleted);
            adapter.selectedItems.clear();
            // The selection was just cleared, so the button gets a count of 0 and the size of an
            // empty selection.
            commonActivity.updateDeleteButton(0, adapter.formatTotalSize(adapter.selectedItems), false);
            adapter.notifyDataSetChanged();
        } else {
            StoragePicActivity picActivity = (StoragePicActivity) this.activity;
            StoragePicAdapter adapter = picActivity.adapter;
            // Each deleted entry is removed, by equals, from every group's paths and from the key
            // set of its sizes.
            for (Object group : adapter.data) {
                ((StorageItem) group).paths.removeAll(this.deleted);
                ((StorageItem) group).sizes.keySet().removeAll(this.deleted);
            }
            adapter.selectedItems.clear();
            picActivity.updateDeleteButton(0, adapter.formatTotalSize(adapter.selectedItems), false);
            adapter.notifyDataSetChanged();
        }
    }
}
