/*
 * Acts on every toolbar button of the folder browser according to kind, working on
 * FolderActivity's shared state: the adapter's selection, the copied and cut lists, the loaded
 * file list and the search bar. Copy and cut only record the selection. Pasting, deleting,
 * renaming and saving a new name happen in the dialogs opened from here. The same object also
 * handles the choice made in the more menu, because it registers itself as that menu's listener.
 */
package d0;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import alterel.R;
import alterel.ui.folder.FolderActivity;

import java.util.ArrayList;

/**
 * The folder browser's buttons; kind 0 closes the search, 1 new folder, 2 cut, 3 paste, 4 copy, 5 delete, 6 more
 * (new file or rename), 7 opens the search, 8 back.
 */
public final class ActionClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final FolderActivity activity;
    public final int kind;

    public ActionClickListener(FolderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FolderActivity a = activity;
        ArrayList selected = a.adapter.selectedItems;
        switch (kind) {
            case 0:
                a.searchLayout.setVisibility(View.GONE);
                // Closing the search puts back the full folder listing held in fileList.
                a.adapter.setItems(a.fileList);
                return;
            case 1:
                showCreateDialog(a, true);
                return;
            case 2:
            case 4:
                if (selected.isEmpty()) {
                    Toast.makeText(a, "请先选择文件", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both lists are cleared first, so only the latest cut or copy is remembered and a
                // file is never in both lists.
                a.copiedFiles.clear();
                a.cutFiles.clear();
                (kind == 2 ? a.cutFiles : a.copiedFiles).addAll(selected);
                Toast.makeText(a, (kind == 2 ? "已剪切" : "已复制") + selected.size() + "个文件", Toast.LENGTH_SHORT).show();
                // The selection is cleared after it has been recorded, and the rebind removes the
                // check marks.
                selected.clear();
                a.adapter.notifyDataSetChanged();
                return;
            case 3:
                // Copied files are checked first, but the clearing done by cut and copy means at
                // most one of the two lists holds items.
                if (!a.copiedFiles.isEmpty()) {
                    FolderActivity.showPasteDialog(a, true);
                } else if (!a.cutFiles.isEmpty()) {
                    FolderActivity.showPasteDialog(a, false);
                } else {
                    Toast.makeText(a, "没有可粘贴的文件", Toast.LENGTH_SHORT).show();
                }
                return;
            case 5:
                if (selected.isEmpty()) {
                    Toast.makeText(a, "请先选择文件", Toast.LENGTH_SHORT).show();
                } else {
                    a.adapter.showDeleteDialog();
                }
                return;
            case 6:
                // Passing this makes the menu call the DialogInterface onClick below with the
                // chosen index.
                new AlertDialog.Builder(a).setItems(new String[] {"新建文件", "重命名"}, this).show();
                return;
            case 7:
                a.searchLayout.setVisibility(View.VISIBLE);
                // Expands the search view so the user can type straight away.
                a.searchView.setIconified(false);
                return;
            default:
                // Every kind outside 0 to 7, including 8, acts as the back key.
                a.onBackPressed();
        }
    }

    /** The "more" menu: 0 new file, 1 rename the selected items one after another. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            showCreateDialog(activity, false);
        } else if (activity.adapter.selectedItems.isEmpty()) {
            Toast.makeText(activity, "请先选择文件", Toast.LENGTH_SHORT).show();
        } else {
            // Renames work on a copy of the selection, starting at index 0, so later changes to
            // the selection do not alter the queue.
            FolderActivity.showRenameDialog(activity, new ArrayList(activity.adapter.selectedItems), 0);
        }
    }

    /** The name dialog for a new folder or file, saved by app.listeners.ActionClickListener kind 1. */
    public static void showCreateDialog(FolderActivity activity, boolean folder) {
        // The flag is stored on the activity for the confirm handler to read, and it is set before
        // the dialog is shown.
        activity.isFolder = folder;
        Dialog dialog = new Dialog(activity, R.style.common_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_window_background);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_file_name, null);
        ((TextView) contentView.findViewById(R.id.title)).setText(folder ? "新建文件夹" : "新建文件");
        // The rename counter is hidden because creating names only one item.
        contentView.findViewById(R.id.rename_count_text).setVisibility(View.GONE);
        EditText editText = contentView.findViewById(R.id.name_edit);
        contentView.findViewById(R.id.dialog_confirm_button).setOnClickListener(
                new app.listeners.ActionClickListener(activity, editText, dialog, 1));
        contentView.findViewById(R.id.dialog_cancel_button).setOnClickListener(new DialogCancelClickListener(dialog, 1));
        dialog.setContentView(contentView);
        dialog.show();
    }
}
