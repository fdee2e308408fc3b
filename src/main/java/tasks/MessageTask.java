/*
 * Runnable dispatched on kind, with target cast to the type that kind works on; a wrong pairing
 * throws at the cast and an unknown kind does nothing. Kind 5 runs twice, loading off the main
 * thread and then posting itself to the UI thread, with result carrying the list between runs, and
 * kind 21 re-posts itself to animate. loadApps and listFiles build the CacheItem lists for kinds 5
 * and 25.
 */
package tasks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import alterel.base.App;
import alterel.ui.boosterall.BoosterActivity;
import alterel.ui.clean.CleanParentActivity;
import alterel.ui.gamebooster.GameBooster;
import alterel.ui.appmanager.AppManagerFragment;
import alterel.ui.music.AlbumCoverView;
import alterel.ui.specialclean.SpecialCleanActivity;

import app.scan.FileScanner;

import cache.scan.CacheScanTask;
import cache.scan.ScanDoneRunnable;

import common.CacheItem;
import common.PathUtil;
import common.SizeFormatter;

import data.BeanRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import messages.FileEventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Work of several screens; kind picks the job, target is the screen (or the scanner) it works for. 1: the
 * storage scan; 11: a scan ended, the folder groups reload; 6: the boost
 * slides are over, the content fades out (its end opens the result page); 17: finds the installed
 * games and hands them to the game booster; 20: both junk scans are done, their results go to the
 * list (these three on the main looper).
 */
public final class MessageTask implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Null until kind 5's first run fills it; a non-null value sends the next run to the display
     * branch.
     */
    public Object result;

    public MessageTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // The storage scan: the roots, then Android/data through the File API below API 30, or through the
            // document tree the user granted when the Android/data switch is on.
            case 1: {
                FileScanner scanner = (FileScanner) target;
                scanner.scanStorageRoots();
                // From API 30 on, Android/data is skipped unless both the settings switch and the
                // tree grant are present; if either is missing, only the roots are scanned.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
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
            case 6:
                BoosterActivity.fadeLayout((BoosterActivity) target, ((BoosterActivity) target).contentLayout, true);
                return;
            case 17: {
                GameBooster booster = (GameBooster) target;
                PackageManager packageManager = booster.getPackageManager();
                List<String> games = new ArrayList<>();
                for (PackageInfo info : packageManager.getInstalledPackages(0)) {
                    ApplicationInfo app = info.applicationInfo;
                    // Short-circuit: category is only read from API 26 (O) on, while the flag
                    // check runs on every level, so an app marked either way counts. Example: on
                    // API 29 an app with category GAME but no flag is included.
                    if (app != null && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && app.category == ApplicationInfo.CATEGORY_GAME)
                            || (app.flags & ApplicationInfo.FLAG_IS_GAME) != 0)) {
                        games.add(info.packageName);
                    }
                }
                // start is called on the thread running this task, with an empty list when no game
                // is found.
                booster.start(games);
                return;
            }
            case 20:
                // Runs the completion directly on the current thread rather than posting it.
                new ScanDoneRunnable((CacheScanTask) target, 0).run();
                return;
            case 5: {
                // AppManagerFragment "app": the user-installed apps, loaded here off the main
                // thread, then shown by the same task on the main thread.
                AppManagerFragment fragment = (AppManagerFragment) this.target;
                // loadApps never returns null, so the second run always takes the display branch,
                // even for an empty list.
                if (this.result == null) {
                    this.result = loadApps(fragment.requireContext().getPackageManager());
                    fragment.requireActivity().runOnUiThread(this);
                    return;
                }
                fragment.appAdapter.items = (ArrayList<CacheItem>) this.result;
                fragment.appAdapter.activity = fragment.getActivity();
                fragment.overlay.setVisibility(View.GONE);
                fragment.setEmptyHintVisible(fragment.appAdapter.items.isEmpty());
                fragment.appAdapter.notifyDataSetChanged();
                return;
            }
            case 21: {
                // AlbumCoverView spin step: a quarter degree every 50 ms while spinning.
                AlbumCoverView cover = (AlbumCoverView) this.target;
                if (cover.spinning) {
                    // The modulo keeps the angle in [0, 360): 359.9 + 0.25 = 360.15 becomes 0.15.
                    // At 0.25 degrees per 50 ms a full turn takes 72 seconds.
                    cover.rotation = (cover.rotation + 0.25f) % 360f;
                    cover.invalidate();
                    // Once spinning is false no new post is made, so the loop ends and must be
                    // started again by posting this task.
                    cover.handler.postDelayed(this, 50);
                }
                return;
            }
            case 25: {
                // SpecialCleanActivity "download": the files of the Download folder.
                ArrayList beans = new ArrayList();
                listFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), beans);
                // The beans are stored before the event is posted, so a receiver reading the
                // repository finds the new list.
                BeanRepository.INSTANCE.setBeans(beans);
                EventBus.getDefault().post(new FileEventMessage("download"));
                return;
            }
        }
    }

    /** Apps that are not part of the system image, with icon, name, version and size. */
    public static ArrayList<CacheItem> loadApps(PackageManager pm) {
        ArrayList<CacheItem> items = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo appInfo = info.applicationInfo;
            if (appInfo == null || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            CacheItem item = new CacheItem();
            item.packageName = info.packageName;
            item.icon = appInfo.loadIcon(pm);
            item.name = String.valueOf(appInfo.loadLabel(pm));
            // Size is the length of the APK at sourceDir, or 0 without one; File.length also gives
            // 0 for a missing file.
            long size = appInfo.sourceDir == null ? 0 : new File(appInfo.sourceDir).length();
            // The summary joins a version label, the version name (the text null when absent,
            // through string concatenation) and the formatted size.
            item.summary = "版本：" + info.versionName + "  " + SizeFormatter.formatByteToString((double) size);
            items.add(item);
        }
        return items;
    }

    private static void listFiles(File dir, ArrayList beans) {
        // listFiles returns null for a path that is not a readable directory, which ends this
        // branch quietly.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Recursion goes depth-first into each subfolder; only plain files become items, and
            // folders themselves are not listed.
            if (file.isDirectory()) {
                listFiles(file, beans);
            } else {
                CacheItem item = new CacheItem();
                item.name = file.getName();
                item.path = file.getAbsolutePath();
                item.detail = item.path;
                item.size = file.length();
                item.sizeText = SizeFormatter.formatByteToString(item.size);
                beans.add(item);
            }
        }
    }
}
