/*
 * Handles clicks for several controls on the common storage-clear screen, with the branch fixed by
 * the action code passed in at construction. The select-all branch compares the adapter's
 * selectedItems with its data, then either empties the selection or fills it with every data item.
 * It reports the count and formatted total size through the adapter's listener and redraws the
 * list. The delete branch builds a new confirmation dialog on each click, and the last branch
 * closes the activity's current dialog.
 */
package storageui;

import alterel.R;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import alterel.ui.storageclear.StorageCommonActivity;
import alterel.ui.storageclear.StorageCommonAdapter;

import dialogs.CancelListener;
import dialogs.DeleteConfirmListener;

import java.util.ArrayList;

public final class StorageCommonClickListener implements View.OnClickListener {

    public final StorageCommonActivity activity;

    /**
     * Read on every click, and every code other than 0 and 1 takes the dismiss branch.
     */
    public final int action;

    public StorageCommonClickListener(StorageCommonActivity activity, int action) {
        super();

        this.action = action;
        this.activity = activity;
    }

    // action 0 toggles select-all, 1 asks for delete confirmation, anything else dismisses the dialog
    @Override
    public final void onClick(View view) {
        int action = this.action;
        StorageCommonActivity activity = this.activity;
        switch (action) {
            case 0:
                StorageCommonAdapter commonAdapter = activity.adapter;
                if (commonAdapter != null) {
                    ArrayList selectedItems = commonAdapter.selectedItems;
                    // An empty data list counts as fully selected, because containsAll of an empty
                    // collection is true, so the click clears the selection and reports a count of
                    // zero.
                    boolean containsAll = selectedItems.containsAll(commonAdapter.data);
                    SelectionCallback callback = commonAdapter.listener;
                    if (containsAll) {
                        selectedItems.clear();
                        if (callback != null) {
                            int selectedCount = selectedItems.size();
                            String commonn = commonAdapter.formatTotalSize(selectedItems);
                            // The listener must be a StorageCommonActivity, or this cast throws.
                            StorageCommonActivity commonActivity = (StorageCommonActivity) callback;
                            commonActivity.updateDeleteButton(selectedCount, commonn, false);
                        }
                    } else {
                        // Clearing before addAll stops items from being listed twice. For example,
                        // with 3 data items and 2 selected, this ends with 3 selected and
                        // updateDeleteButton(3, size, true).
                        selectedItems.clear();
                        selectedItems.addAll(commonAdapter.data);
                        if (callback != null) {
                            int selectedCount = selectedItems.size();
                            String commonn = commonAdapter.formatTotalSize(selectedItems);
                            StorageCommonActivity commonActivity = (StorageCommonActivity) callback;
                            commonActivity.updateDeleteButton(selectedCount, commonn, true);
                        }
                    }
                    commonAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(activity);
                alertdialogbuilder.setMessage(activity.getString(R.string.delete_dialog_message));
                // Only the positive button leads to deletion, through DeleteConfirmListener
                // holding the activity. The neutral button goes to CancelListener.
                alertdialogbuilder.setPositiveButton(
                    activity.getString(R.string.delete_dialog_confirm),
                    new DeleteConfirmListener(3, activity)
                );
                alertdialogbuilder.setNeutralButton(
                    activity.getString(R.string.delete_dialog_cancel),
                    new CancelListener(3)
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
