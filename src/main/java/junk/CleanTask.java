/*
 * One Runnable class for the three steps of a clean. Kind 0 runs on a worker thread and, through
 * the scanner's handler, posts a kind 1 after each item and a kind 2 at the end, so only kinds 1
 * and 2 touch views.
 */
package junk;

import android.util.SparseArray;

import alterel.ui.junkclean.JunkCleanActivity;
import cache.scan.CacheScanner;
import common.CacheItem;

import utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Kind 0 (clean thread): deletes the files and folders of the selected junk items, reporting
 * progress. Kind 1 (main looper): shows the progress in arg percent. Kind 2 (main looper): cleaning
 * is over: closes the dialog and lets the cleaning animation end its loop (its end opens the result
 * page). App caches (items without a path) belong to other apps and are left to the system.
 */
public final class CleanTask implements Runnable {
    public final int kind;
    public final CacheScanner scanner;
    /**
     * Kind 0 needs the SparseArray of selected sets, kind 1 an Integer percent, and kind 2
     * nothing.
     */
    public final Object arg;
    public final JunkCleanActivity activity;

    public CleanTask(int kind, CacheScanner scanner, Object arg, JunkCleanActivity activity) {
        this.kind = kind;
        this.scanner = scanner;
        this.arg = arg;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                if (scanner.progressBar != null) {
                    scanner.progressBar.setProgress((Integer) arg);
                    scanner.progressText.setText(arg + "%");
                }
                return;
            case 2:
                if (scanner.cleanDialog != null && scanner.cleanDialog.isShowing()) {
                    scanner.cleanDialog.dismiss();
                }
                if (activity.animationView != null) {
                    activity.animationView.setRepeatCount(0);
                }
                return;
            default:
                SparseArray selected = (SparseArray) arg;
                List<CacheItem> items = new ArrayList<>();
                // Flattens every group's set into one list, so the progress counts items across
                // all groups.
                for (int i = 0; i < selected.size(); i++) {
                    items.addAll((Set<CacheItem>) selected.valueAt(i));
                }
                for (int i = 0; i < items.size(); i++) {
                    if (Thread.currentThread().isInterrupted()) {
                        // Leaves without posting kind 2, so in this case the task does not close
                        // the dialog.
                        return;
                    }
                    // An item with a null path is skipped but still counts toward the progress.
                    if (items.get(i).path != null) {
                        AppUtils.delete(new File(items.get(i).path));
                    }
                    // Posts the percent done after item i; with 3 items it posts 33, 66 and then
                    // 100, since integer division rounds down. An empty selection skips the loop
                    // and goes straight to kind 2.
                    scanner.handler.post(new CleanTask(1, scanner, (i + 1) * 100 / items.size(), activity));
                }
                scanner.handler.post(new CleanTask(2, scanner, null, activity));
        }
    }
}
