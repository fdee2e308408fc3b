/*
 * Runs MainActivity.fetchData for the activity, passing true only for kind 0 and false for every
 * other kind.
 */
package home;

import alterel.ui.main.MainActivity;

/** Start-up work off the UI thread: loads the junk-path rules, from the server again on the day's first open (kind 0). */
public final class StartupTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public StartupTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity.fetchData(activity, kind == 0);
    }
}
