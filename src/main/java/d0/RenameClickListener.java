/*
 * Renames the items of a list one at a time, with one dialog for each. A click reads the trimmed
 * name typed for the item at index and renames its file inside the same parent folder. It then
 * closes this dialog and opens the dialog for index + 1, or reloads the activity's current folder
 * after the last item.
 */
package d0;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import alterel.ui.folder.FolderActivity;

import model.FileItem;

import java.io.File;
import java.util.List;

/** Saves the new name of the item at index, then asks for the next item's name or reloads the folder. */
public final class RenameClickListener implements View.OnClickListener {
    public final FolderActivity activity;
    public final List list;
    public final int index;
    public final EditText editText;
    public final Dialog dialog;

    public RenameClickListener(FolderActivity activity, List list, int index, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.list = list;
        this.index = index;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        FileItem item = (FileItem) list.get(index);
        String name = editText.getText().toString().trim();
        File source = new File(item.path);
        File target = new File(source.getParentFile(), name);
        // An empty or unchanged name skips the rename but still moves on to the next item.
        if (name.length() > 0 && !name.equals(item.name)) {
            if (target.exists()) {
                Toast.makeText(activity, "存在同名文件或文件夹", Toast.LENGTH_SHORT).show();
                // This returns before dismiss, so on a name clash the dialog stays open for
                // another name.
                return;
            }
            if (!source.renameTo(target)) {
                // A failed rename only shows the toast; the walk still goes on to the next item.
                Toast.makeText(activity, "重命名失败", Toast.LENGTH_SHORT).show();
            }
        }
        dialog.dismiss();
        // With 3 items and index 2, 3 < 3 is false, so the folder reloads instead of opening
        // another dialog.
        if (index + 1 < list.size()) {
            FolderActivity.showRenameDialog(activity, list, index + 1);
        } else {
            FolderActivity.loadFolder(activity, activity.currentPath);
        }
    }
}
