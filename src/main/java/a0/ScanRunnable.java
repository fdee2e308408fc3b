/*
 * Wraps one of two fragment jobs in a Runnable so the caller can hand it to the thread it needs.
 */
package a0;

import alterel.ui.cleanfragment.CleanFragment;

import app.scan.ScanHub;

/** Mode 0 scans Android/data through the granted document tree (worker thread); 1 and 2 set the switch on or off. */
public final class ScanRunnable implements Runnable {
    public final CleanFragment fragment;
    public final int mode;

    public ScanRunnable(CleanFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ScanHub.scanner.scanAndroidDataTree();
                return;
            // Every mode other than 0 lands here: 1 checks the switch, and 2 or any other value
            // unchecks it. It touches a view, so it must run on the main thread.
            default:
                fragment.scanSwitch.setChecked(mode == 1);
        }
    }
}
