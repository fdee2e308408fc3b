/*
 * One Runnable class covers three jobs, picked by kind. Two of them load a folder through
 * FolderActivity.loadFolder, and the third pushes the loaded list to the screen.
 */
package d0;

import java.io.File;

import alterel.ui.folder.FolderActivity;

/** Kind 0 loads the storage root, 1 the parent folder (both on a worker thread), 2 shows the loaded folder. */
public final class FolderRunnable implements Runnable {
    public final FolderActivity activity;
    public final int kind;

    public FolderRunnable(FolderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                FolderActivity.loadFolder(activity, activity.rootPath);
                return;
            case 1:
                // Uses the parent of the current path; getParent gives null when the current path
                // is the file system root.
                FolderActivity.loadFolder(activity, new File(activity.currentPath).getParent());
                return;
            default:
                // The old selection is cleared first so it cannot point into the previous folder's
                // items.
                activity.adapter.selectedItems.clear();
                activity.adapter.setItems(activity.fileList);
                activity.pathText.setText(activity.currentPath);
        }
    }
}
