/*
 * Copies a finished scan's groups and selection into the junk-clean screen's adapter and shows the
 * results.
 */
package cache.scan;

import alterel.ui.junkclean.JunkCleanActivity;

import java.util.ArrayList;

/**
 * Runs on the main looper when a scan ends. Kind 0: both scans are done. Kind 1: the file scan is
 * done and the app-cache scan is still pending, which counts as done when it was skipped.
 */
public final class ScanDoneRunnable implements Runnable {
    public final CacheScanTask task;
    public final int kind;

    public ScanDoneRunnable(CacheScanTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        CacheScanner scanner = (CacheScanner) task.owner.get();
        // An owner that is gone ends the run. A kind 1 post does nothing unless the app-cache scan
        // was skipped, which leaves the report to the kind 0 post.
        if (scanner == null || (kind == 1 && !scanner.extraScanSkipped)) {
            return;
        }
        JunkCleanActivity activity = (JunkCleanActivity) scanner.listener;
        // Without an adapter there is nothing to show the results in.
        if (activity.adapter == null) {
            return;
        }
        synchronized (scanner.groups) {
            // The copy is taken under the list's lock, so later additions by the scan do not
            // change the adapter's snapshot.
            activity.adapter.groups = new ArrayList(scanner.groups);
        }
        // The selection map is shared, not copied, so the adapter and the scanner see the same
        // selection changes.
        activity.adapter.selectedItems = scanner.itemsByType;
        activity.adapter.notifyDataSetChanged();
        activity.showResultViews();
        activity.updateTotalSize(true);
    }
}
