/*
 * A started service. onStartCommand launches one worker thread unless StorageStore already marks a
 * scan as running. run walks the whole external storage tree and sorts files into three lists kept
 * on the service. When the walk ends, Done runs on the main looper: it copies the lists into the
 * shared store, clears the scanning flag, records the time, posts the event and stops the service.
 */
package alterel.service;

import alterel.R;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import common.CacheItem;
import common.SizeFormatter;

import data.StorageDataSource;
import data.StorageStore;

import messages.FileEventMessage;

import java.io.File;
import java.util.ArrayList;

import model.StorageType;

import org.greenrobot.eventbus.EventBus;

/**
 * Walks external storage for empty folders, APK files and big files, stores them in StorageStore,
 * stamps SCAN_JUNK_TIME and posts a FileEventMessage.
 */
public final class ScanService extends Service implements Runnable {
    /**
     * This is 10485760 bytes; a file of exactly that size already counts as big.
     */
    public static final long BIG_FILE_SIZE = 10 * 1024 * 1024;
    /**
     * The worker thread fills these lists and Done reads them only after the walk has ended, so
     * within one scan the two never touch them at the same time.
     */
    public final ArrayList emptyDirs = new ArrayList();
    public final ArrayList apks = new ArrayList();
    public final ArrayList bigFiles = new ArrayList();

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        StorageDataSource store = StorageStore.instance;
        // The flag is set on the main thread before the thread starts. A second start command that
        // arrives meanwhile sees the flag and starts nothing; only Done clears it.
        if (!store.scanning) {
            store.scanning = true;
            new Thread(this).start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public final void run() {
        // The lists live on the service object, so without clearing they would still hold a
        // previous run's entries.
        this.emptyDirs.clear();
        this.apks.clear();
        this.bigFiles.clear();
        walk(Environment.getExternalStorageDirectory());
        new Handler(Looper.getMainLooper()).post(new Done(this));
    }

    public final void walk(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable folder or an I/O error; that folder is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                String[] names = file.list();
                // A folder with no entries is recorded and not entered. An unreadable folder,
                // whose list is null, goes to walk, which returns at once.
                if (names != null && names.length == 0) {
                    this.emptyDirs.add(item(file, ContextCompat.getDrawable(this, R.drawable.icon_empty_folder)));
                } else {
                    walk(file);
                }
            } else if (file.getName().toLowerCase().endsWith(".apk")) {
                // The .apk test comes before the size test, so a large APK counts only as an APK,
                // never as a big file.
                this.apks.add(item(file, apkIcon(file.getPath())));
            } else if (file.length() >= BIG_FILE_SIZE) {
                this.bigFiles.add(item(file, ContextCompat.getDrawable(this, R.drawable.icon_file)));
            }
        }
    }

    public final Drawable apkIcon(String path) {
        PackageInfo info = getPackageManager().getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return ContextCompat.getDrawable(this, R.drawable.icon_apk);
        }
        ApplicationInfo appInfo = info.applicationInfo;
        // Without a source path, loadIcon can't reach the archive's own resources, so the path is
        // set first.
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        return appInfo.loadIcon(getPackageManager());
    }

    public static CacheItem item(File file, Drawable icon) {
        CacheItem item = new CacheItem();
        item.icon = icon;
        item.name = file.getName();
        item.path = file.getPath();
        // Folders get size 0, so every empty folder shows a zero size.
        item.size = file.isDirectory() ? 0 : file.length();
        item.sizeText = SizeFormatter.formatByteToString((double) item.size);
        return item;
    }

    /** Hands the results over on the main thread, where the screens read them. */
    public static final class Done implements Runnable {
        public final ScanService service;

        public Done(ScanService service) {
            this.service = service;
        }

        @Override
        public final void run() {
            StorageDataSource store = StorageStore.instance;
            // resultsByType gets copies, so clearing the service lists on a later run doesn't
            // empty these.
            store.resultsByType.put(StorageType.NULLDIRE, new ArrayList(this.service.emptyDirs));
            store.resultsByType.put(StorageType.APK, new ArrayList(this.service.apks));
            store.resultsByType.put(StorageType.BIGFILE, new ArrayList(this.service.bigFiles));
            store.items.clear();
            store.items.addAll(this.service.emptyDirs);
            store.items.addAll(this.service.apks);
            store.items.addAll(this.service.bigFiles);
            store.scanning = false;
            this.service.getSharedPreferences("sp_settings", 0).edit()
                    .putLong("SCAN_JUNK_TIME", System.currentTimeMillis()).apply();
            EventBus.getDefault().post(new FileEventMessage("storage"));
            this.service.stopSelf();
        }
    }
}
