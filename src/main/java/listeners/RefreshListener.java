/*
 * Compares the scanner's lastScanTime before and after startScan. Only an unchanged time stops the
 * spinner here; otherwise the spinner keeps going until the scan's end.
 */
package listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import alterel.ui.clean.CleanParentActivity;

import app.scan.ScanHub;

/** Pull to refresh on the folder groups scans again; the scan's end reloads the groups. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CleanParentActivity activity;

    public RefreshListener(CleanParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Read before the start, so a new scan shows up as a changed time.
        long last = ScanHub.scanner.lastScanTime;
        ScanHub.scanner.startScan();
        // A scan that did not start (one is running, or no storage access) ends the refresh here.
        if (ScanHub.scanner.lastScanTime == last) {
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
