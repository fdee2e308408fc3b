/*
 * Runs once per start call on a new thread; the listener must be a Context, since run casts it to
 * reach the package and activity managers. cancel only sets a volatile flag, which the loop checks
 * before each package and the main-looper step checks again, so a late cancel still suppresses the
 * report.
 */
package tasks;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import alterel.ui.batterysave.BatterySaveActivity;
import alterel.ui.membooster.MemBoosterActivity;
import callbacks.BoostListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The work behind the boost screens, on its own thread: ends the background processes of the
 * running user apps (installed, not system, not stopped, not this app) and reports their package
 * names on the main looper to the memory and battery screens. cancel() drops the report.
 */
public final class BoostTask implements Runnable {
    public final BoostListener listener;
    /**
     * volatile so that a cancel from the main thread is seen by the worker thread.
     */
    public volatile boolean cancelled;

    public BoostTask(BoostListener listener) {
        this.listener = listener;
    }

    public void start() {
        new Thread(this).start();
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        Context context = (Context) listener;
        PackageManager packageManager = context.getPackageManager();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<String> apps = new ArrayList<>();
        for (PackageInfo info : packageManager.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            // Checked per package, so a cancel stops further kills, but kills already made stay
            // done.
            if (cancelled) {
                return;
            }
            // Either bit set excludes the app: a system app, or one in the stopped state, is
            // neither killed nor reported.
            if (app == null || (app.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED)) != 0
                    || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            activityManager.killBackgroundProcesses(info.packageName);
            apps.add(info.packageName);
        }
        // apps is complete before the post, and the worker never touches it afterwards.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                if (listener instanceof MemBoosterActivity) {
                    ((MemBoosterActivity) listener).showResult(apps);
                } else if (listener instanceof BatterySaveActivity) {
                    ((BatterySaveActivity) listener).showScanResult(apps);
                }
            }
        });
    }
}
