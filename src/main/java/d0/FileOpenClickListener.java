/*
 * On tap, passes the stored activity and APK path to AppUtils.installApk. The kind is kept, but
 * every tap does the same thing.
 */
package d0;

import android.view.View;

import alterel.ui.folder.FolderActivity;

import utils.AppUtils;

/** The APK dialog's button (kind 0): install the APK at path. */
public final class FileOpenClickListener implements View.OnClickListener {
    public final FolderActivity activity;
    public final String path;
    public final int kind;

    public FileOpenClickListener(FolderActivity activity, String path, int kind) {
        this.activity = activity;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AppUtils.installApk(activity, path);
    }
}
