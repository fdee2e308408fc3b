/*
 * Each kind is one button of the file list. All of them use the activity's cleanAdapter, whose
 * selectedItems set drives select-all, the total and the delete dialog.
 */
package listeners;

import android.view.View;
import android.widget.Toast;

import alterel.ui.clean.CleanActivity;
import alterel.ui.clean.CleanAdapter;

/** The file list's buttons: 0 open the search, 1 back, 2 select all or none, 3 delete the selected rows. */
public final class IndexClickListener implements View.OnClickListener {
    public final CleanActivity activity;
    public final int kind;

    public IndexClickListener(CleanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CleanAdapter adapter = activity.cleanAdapter;
        switch (kind) {
            case 0:
                activity.searchPanel.setVisibility(View.VISIBLE);
                // Expands the search field so it takes input at once.
                activity.searchView.setIconified(false);
                return;
            case 1:
                activity.onBackPressed();
                return;
            case 2: {
                // True only when there are items and all of them are selected. With 5 of 5
                // selected, the click clears the selection and shows false, 0; with 2 of 5, it
                // selects all 5 and shows true, 5. An empty list ends with nothing selected.
                boolean all = adapter.items != null && !adapter.items.isEmpty()
                        && adapter.selectedItems.containsAll(adapter.items);
                adapter.selectedItems.clear();
                if (!all && adapter.items != null) {
                    adapter.selectedItems.addAll(adapter.items);
                }
                adapter.notifyDataSetChanged();
                activity.showTotalSize(!all, adapter.selectedItems.size(), adapter.calculateTotalSize(adapter.selectedItems));
                return;
            }
            default:
                if (adapter.selectedItems.isEmpty()) {
                    Toast.makeText(activity, "请先选择要删除的文件", Toast.LENGTH_SHORT).show();
                } else {
                    adapter.showDeleteDialog();
                }
        }
    }
}
