package tasks;

import android.content.Context;
import android.os.Build;

import alterel.base.App;
import alterel.ui.clean.CleanParentActivity;

import app.scan.FileScanner;

import common.PathUtil;

/** Work handed to a thread or the UI thread; kind picks the branch and what target is. */
public final class MessageTask implements Runnable {
    public final int kind;
    public final Object target;

    public MessageTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            // The storage scan: the roots, then Android/data through the File API below API 30, or through the
            // document tree the user granted when the Android/data switch is on.
            case 1: {
                FileScanner scanner = (FileScanner) target;
                scanner.scanStorageRoots();
                if (Build.VERSION.SDK_INT < 30) {
                    scanner.scanAndroidDataDirectory();
                } else if (App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE)
                        .getBoolean("scan_androiddata", false) && PathUtil.hasAndroidDataGrant()) {
                    scanner.scanAndroidDataTree();
                }
                return;
            }
            // A scan ended: reload the groups and stop the pull-to-refresh spinner.
            case 11: {
                CleanParentActivity activity = (CleanParentActivity) target;
                activity.loadFromIntent();
                activity.refreshLayout.setRefreshing(false);
                return;
            }
            default:
                return;
        }
    }
}
