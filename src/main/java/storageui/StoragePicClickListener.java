/*
 * Handles clicks for the picture storage-clear screen, with the branch fixed by the action code
 * given at construction. Select-all works only on the group chosen by the adapter's
 * selectedPosition. It compares the current selection with that group's paths, then either empties
 * the selection or replaces it with those paths. It reports the new count and formatted size
 * through the adapter's listener, which must be a StoragePicActivity, and redraws the list. The
 * other branches show a new delete confirmation dialog or dismiss the activity's current dialog.
 */
package storageui;

import alterel.R;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import alterel.ui.storageclear.StoragePicActivity;
import alterel.ui.storageclear.StoragePicAdapter;

import dialogs.CancelListener;
import dialogs.DeleteConfirmListener;

import storagedata.StorageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Click listener for StoragePic activity
 */
public final class StoragePicClickListener implements View.OnClickListener {

    public final StoragePicActivity activity;

    public final int action;

    public StoragePicClickListener(StoragePicActivity activity, int action) {
        super();

        this.action = action;
        this.activity = activity;
    }

    // action 0 toggles select-all for the current group, 1 asks for delete confirmation, anything else dismisses the dialog
    @Override
    public final void onClick(View view) {
        int action = this.action;
        StoragePicActivity activity = this.activity;
        switch (action) {
            case 0:
                StoragePicAdapter picAdapter = activity.adapter;
                if (picAdapter != null) {
                    List dataList = picAdapter.data;
                    // A null data list is treated as size 0, which makes the range check below
                    // skip the click.
                    int listSize = dataList != null ? dataList.size() : 0;
                    int pos = picAdapter.selectedPosition;
                    // Guards data.get(pos) against an index past the end. For example, with 4
                    // groups and pos 4, nothing happens.
                    if (listSize > pos) {
                        ArrayList selectedItems = picAdapter.selectedItems;
                        List data = dataList;
                        ArrayList selectedList = null;
                        StorageItem currentItem = data != null ? (StorageItem) data.get(pos) : null;
                        ArrayList selectedList2 = currentItem != null ? currentItem.paths : null;
                        // The toggle tests only the current group's paths, so selected paths from
                        // other groups do not stop it from counting as fully selected.
                        boolean containsAll = selectedItems.containsAll(selectedList2);
                        StoragePicSelectionCallback listener = picAdapter.listener;
                        if (containsAll) {
                            // Both branches clear first, so paths selected in other groups are
                            // dropped whichever way the toggle goes.
                            selectedItems.clear();
                            if (listener != null) {
                                int size = selectedItems.size();
                                String formatted = picAdapter.formatTotalSize(selectedItems);
                                StoragePicActivity picActivity = (StoragePicActivity) listener;
                                picActivity.updateDeleteButton(size, formatted, false);
                            }
                        } else {
                            selectedItems.clear();
                            if (data != null) {
                                // This is the same group as pos above, because selectedPosition
                                // has not changed during this click.
                                StorageItem item = (StorageItem) data.get(picAdapter.selectedPosition);
                                if (item != null) {
                                    selectedList = item.paths;
                                }
                            }
                            selectedItems.addAll(selectedList);
                            if (listener != null) {
                                int size = selectedItems.size();
                                String formatted = picAdapter.formatTotalSize(selectedItems);
                                StoragePicActivity picActivity = (StoragePicActivity) listener;
                                picActivity.updateDeleteButton(size, formatted, true);
                            }
                        }
                        picAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1:
                AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(activity);
                alertdialogbuilder.setMessage(activity.getString(R.string.delete_dialog_message));
                // The positive button passes the activity to DeleteConfirmListener, and the
                // neutral button only gets a CancelListener.
                alertdialogbuilder.setPositiveButton(
                    activity.getString(R.string.delete_dialog_confirm),
                    new DeleteConfirmListener(4, activity)
                );
                alertdialogbuilder.setNeutralButton(
                    activity.getString(R.string.delete_dialog_cancel),
                    new CancelListener(4)
                );
                Dialog dialog = alertdialogbuilder.create();
                dialog.show();
                break;
            default:
                activity.getDialog().dismiss();
                break;
        }
        return;
    }
}
