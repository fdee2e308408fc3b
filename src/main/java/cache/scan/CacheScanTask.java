/*
 * Runs one of two background scans and publishes its findings into the shared state of the
 * CacheScanner it was created for: itemsByType keyed by group type, the groups list, and the
 * appScanDone and fileScanDone flags. The scanner is held only through a weak reference, and run
 * checks both it and the thread's interrupt flag before writing results. Each path through run
 * that returns normally ends with one call to postResult. If the owner is still alive and the
 * thread is not interrupted, postResult sets that scan's done flag and posts a completion message
 * on the scanner's handler, so whichever scan finishes last triggers it.
 */
package cache.scan;

import alterel.R;
import common.CacheItem;
import common.SizeFormatter;
import appcache.SizeStatsCallback;

import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.SparseArray;

import alterel.base.App;
import model.CacheGroup;
import observer.PackageSizeObserver;
import tasks.MessageTask;
import utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// kind 0 scans app caches, any other kind scans junk files on external storage
public final class CacheScanTask implements Runnable {
    public final int kind;
    public final WeakReference owner;

    /**
     * Every kind keeps the scanner the same way, through a weak reference, so a pending scan does
     * not keep the scanner reachable.
     */
    public CacheScanTask(CacheScanner scanner, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                this.owner = new WeakReference(scanner);
                break;
            case 1:
                this.owner = new WeakReference(scanner);
                break;
            default:
                this.owner = new WeakReference(scanner);
        }
    }

    /**
     * Sets the done flag for this task's scan and then tests both flags, so the post comes from
     * whichever scan sets its flag second. For example, if the file scan finishes first it posts
     * ScanDoneRunnable with 1, and the later app scan then sees both flags set and posts
     * MessageTask with 20.
     */
    public final void postResult() {
        switch (this.kind) {
            case 0:
                // Nothing is set or posted once the scanner is gone or the thread is interrupted,
                // so a cancelled app scan leaves appScanDone false.
                if (this.owner.get() != null && !Thread.currentThread().isInterrupted()) {
                    ((CacheScanner) this.owner.get()).appScanDone = true;
                    if (((CacheScanner) this.owner.get()).fileScanDone && ((CacheScanner) this.owner.get()).appScanDone) {
                        ((CacheScanner) this.owner.get()).handler.post(new MessageTask(20, this));
                    }
                }
                break;
            default:
                // Unlike kind 0, this path also needs a listener. It posts ScanDoneRunnable with 0
                // when both scans are done and with 1 when the app scan is still pending.
                if (this.owner.get() != null && !Thread.currentThread().isInterrupted() && ((CacheScanner) this.owner.get()).listener != null) {
                    ((CacheScanner) this.owner.get()).fileScanDone = true;
                    if (((CacheScanner) this.owner.get()).appScanDone && ((CacheScanner) this.owner.get()).fileScanDone) {
                        ((CacheScanner) this.owner.get()).handler.post(new ScanDoneRunnable(this, 0));
                    } else {
                        ((CacheScanner) this.owner.get()).handler.post(new ScanDoneRunnable(this, 1));
                    }
                }
        }
    }

    @Override
    public void run() {
        // The reference is read again before each use below, since the scanner can be collected
        // while the scan is running.
        Reference ownerRef = this.owner;
        switch (this.kind) {
            case 0: {
                CacheGroup group = new CacheGroup();
                group.label = App.context.getString(R.string.junk_app_cache);
                List<CacheItem> items;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // below API 26 sizes come from the hidden getPackageSizeInfo; each callback counts the latch down
                    items = new ArrayList<>();
                    PackageManager packageManager = App.context.getPackageManager();
                    List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
                    // The count covers every installed package, so each one must count down once:
                    // skipped packages at the countDown below, while measured ones are left to
                    // SizeStatsCallback, which receives the latch. With 10 packages of which 4 are
                    // system apps, 4 counts happen here and 6 are left to the callbacks.
                    CountDownLatch latch = new CountDownLatch(installedPackages.size());

                    try {
                        Iterator<PackageInfo> iterator = installedPackages.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                // Waits at most 30 seconds; after a timeout the scan goes on with
                                // whatever the shared list holds by then.
                                latch.await(30L, TimeUnit.SECONDS);
                                break;
                            }

                            PackageInfo info = iterator.next();
                            // An interrupt leaves the loop without awaiting the latch; the
                            // interrupt check before publishing then drops the list.
                            if (Thread.currentThread().isInterrupted()) {
                                break;
                            }

                            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                                String packageName = info.packageName;
                                if (packageName != null && !packageName.equals(App.context.getPackageName())) {
                                    // Looked up by reflection for every package. If the lookup or
                                    // the call throws, the catch below ends the whole loop before
                                    // the await.
                                    Method getPackageSizeInfo = PackageManager.class.getDeclaredMethod("getPackageSizeInfo", String.class, PackageSizeObserver.class);
                                    CacheItem item = new CacheItem();
                                    String label = info.applicationInfo.loadLabel(packageManager).toString();
                                    item.icon = info.applicationInfo.loadIcon(packageManager);
                                    item.packageName = info.packageName;
                                    item.name = label;
                                    // The item gets no size here; the shared list, this item and
                                    // the latch go to SizeStatsCallback.
                                    getPackageSizeInfo.invoke(App.context.getPackageManager(), info.packageName, new SizeStatsCallback(items, item, latch));
                                    continue;
                                }
                            }

                            // System apps, this app itself and packages without a name reach this
                            // line and count down at once, so the latch can still reach zero.
                            latch.countDown();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    boolean hasUsageAccess;

                    try {
                        ApplicationInfo ownInfo = App.context.getPackageManager().getApplicationInfo(App.context.getPackageName(), 0);
                        // queryStatsForUid needs usage access. A NameNotFoundException for the own
                        // package is treated as granted.
                        hasUsageAccess = ((AppOpsManager) App.context.getSystemService(Context.APP_OPS_SERVICE)).checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, ownInfo.uid, ownInfo.packageName) == AppOpsManager.MODE_ALLOWED;
                    } catch (PackageManager.NameNotFoundException e) {
                        hasUsageAccess = true;
                    }

                    // Without usage access, items stays null, so no group is published, but
                    // postResult still runs.
                    if (hasUsageAccess) {
                        items = new ArrayList<>();
                        StorageStatsManager statsManager = (StorageStatsManager) App.context.getSystemService(Context.STORAGE_STATS_SERVICE);
                        PackageManager packageManager = App.context.getPackageManager();
                        for (PackageInfo info : packageManager.getInstalledPackages(0)) {
                            if (Thread.currentThread().isInterrupted()) {
                                break;
                            }

                            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                                String packageName = info.packageName;
                                if (packageName != null && !packageName.equals(App.context.getPackageName())) {
                                    CacheItem item = new CacheItem();
                                    ApplicationInfo applicationInfo = info.applicationInfo;
                                    int uid = applicationInfo.uid;
                                    UUID storageUuid = applicationInfo.storageUuid;
                                    try {
                                        StorageStats stats = statsManager.queryStatsForUid(storageUuid, uid);
                                        // apps with 16 KB of cache or less are left out
                                        if (stats.getCacheBytes() <= 16384L) {
                                            // An app with 20000 bytes of cache goes on to be
                                            // listed; one with exactly 16384 bytes ends here.
                                            continue;
                                        }
                                        String label = info.applicationInfo.loadLabel(packageManager).toString();
                                        item.icon = info.applicationInfo.loadIcon(packageManager);
                                        item.size = stats.getCacheBytes();
                                        item.sizeText = SizeFormatter.formatSize(stats.getCacheBytes());
                                        item.packageName = info.packageName;
                                        item.name = label;
                                        if (item.size == 0L) {
                                            continue;
                                        }
                                        items.add(item);
                                    } catch (IOException e) {
                                        // A failed query skips only that one app, and the loop
                                        // moves on to the next package.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        items = null;
                    }
                }

                // Results are published only if a list exists, the thread is not interrupted and
                // the scanner is alive; every branch below still calls postResult, so the done
                // flag gets set wherever postResult allows it.
                if (items != null && !Thread.currentThread().isInterrupted() && ownerRef.get() != null) {
                    for (int i = 0; i < items.size(); ++i) {
                        // Item sizes of 20000 and 50000 add 70000 to the group's total.
                        group.total = group.total + items.get(i).size;
                    }

                    group.items = items;
                    group.type = 4;
                    group.expanded = false;
                    // A zero total, as with an empty list, leaves the group out of the scanner's
                    // state.
                    if (group.total.longValue() != 0L && ownerRef.get() != null && !Thread.currentThread().isInterrupted()) {
                        Set<CacheItem> set = new HashSet<>();
                        // The set copy is stored under key 4, the same value as the group's type.
                        set.addAll(items);
                        ((CacheScanner) ownerRef.get()).itemsByType.put(4, set);
                        ((CacheScanner) ownerRef.get()).groups.add(group);
                        this.postResult();
                    } else {
                        this.postResult();
                    }
                } else {
                    this.postResult();
                }

                return;
            }
            default: {
                // Groups are keyed by their own type, 2 for log and temp files and 3 for cache
                // folders, matching the categories that FileCategoryFilter with kind 0 returns.
                SparseArray<CacheGroup> resultGroups = new SparseArray<>();
                CacheGroup logGroup = new CacheGroup();
                logGroup.label = App.context.getString(R.string.junk_log_temp);
                logGroup.items = new ArrayList();
                logGroup.type = 2;
                logGroup.expanded = false;
                CacheGroup cacheGroup = new CacheGroup();
                cacheGroup.label = App.context.getString(R.string.junk_cache_folder);
                cacheGroup.items = new ArrayList();
                cacheGroup.type = 3;
                cacheGroup.expanded = false;
                resultGroups.put(2, logGroup);
                resultGroups.put(3, cacheGroup);
                File root;
                // SDK_INT above O means API 27 or later, where the whole external storage root is
                // scanned; API 26 and below scan only Android/data under it.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    root = Environment.getExternalStorageDirectory();
                } else {
                    root = new File(Environment.getExternalStorageDirectory() + "/Android/data");
                }

                // fills the groups in place
                AppUtils.scanDirectory(root, resultGroups, new FileCategoryFilter(0), new ScanCallback(this));
                // As in postResult, results are published only while a listener is set.
                if (ownerRef.get() != null && ((CacheScanner) ownerRef.get()).listener != null && !Thread.currentThread().isInterrupted()) {
                    for (int i = 0; i < resultGroups.size(); ++i) {
                        // Groups whose total stayed zero are skipped; for the others, the key, 2
                        // or 3, becomes the itemsByType key.
                        if (resultGroups.valueAt(i).total.longValue() != 0L) {
                            Set set = new HashSet<>();
                            set.addAll(resultGroups.valueAt(i).items);
                            ((CacheScanner) ownerRef.get()).itemsByType.put(resultGroups.keyAt(i), set);
                            ((CacheScanner) ownerRef.get()).groups.add(resultGroups.valueAt(i));
                        }
                    }

                    this.postResult();
                } else {
                    this.postResult();
                }

                return;
            }
        }
    }
}
