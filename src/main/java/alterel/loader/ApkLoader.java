/*
 * Loader callbacks that find APKs. onCreateLoader queries MediaStore's external files table for
 * paths ending in .apk, together with their sizes. onLoadFinished turns each row into a CacheItem
 * and uses PackageManager to read the archive's label, icon, package and version. A package counts
 * as installed only if that package name exists on the device. The two new groups replace whatever
 * CacheHolder.manager held before the event goes out.
 */
package alterel.loader;

import alterel.R;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import common.CacheItem;

import cache.CacheHolder;

import common.SizeFormatter;

import messages.FileEventMessage;

import model.CacheGroup;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Finds the APK files in MediaStore, splits them into installed and not installed, stores the two
 * groups in CacheHolder.manager and posts FileEventMessage("apk").
 */
public final class ApkLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    public final FragmentActivity activity;

    public ApkLoader(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};
        // SQLite's LIKE ignores case for ASCII letters, so a file ending in .APK is found as well.
        return new CursorLoader(this.activity, MediaStore.Files.getContentUri("external"), projection,
                MediaStore.MediaColumns.DATA + " LIKE ?", new String[]{"%.apk"}, null);
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        CacheGroup installed = new CacheGroup();
        installed.label = "已安装";
        CacheGroup notInstalled = new CacheGroup();
        notInstalled.label = "未安装";
        installed.expanded = true;
        notInstalled.expanded = true;
        PackageManager pm = this.activity.getPackageManager();
        if (cursor != null) {
            // The cursor is rewound first, because a loader can deliver the same cursor again, for
            // example after a configuration change.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // MediaStore can still list files that are gone from disk; those rows are skipped.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                CacheItem item = new CacheItem();
                item.path = path;
                item.name = new File(path).getName();
                item.icon = ContextCompat.getDrawable(this.activity, R.drawable.icon_apk);
                item.summary = "";
                // The detail text uses MediaStore's size column, not File.length.
                item.detail = SizeFormatter.formatByteToString((double) cursor.getLong(1));
                // Returns null for an archive that can't be parsed. Such an item keeps the file
                // name, the generic icon and an empty summary, and goes to the not-installed
                // group.
                PackageInfo info = pm.getPackageArchiveInfo(path, 0);
                boolean isInstalled = false;
                if (info != null && info.applicationInfo != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    // An archive's ApplicationInfo has no source path. Pointing both directories
                    // at the file lets loadLabel and loadIcon read the archive's own resources.
                    appInfo.sourceDir = path;
                    appInfo.publicSourceDir = path;
                    item.name = String.valueOf(appInfo.loadLabel(pm));
                    item.icon = appInfo.loadIcon(pm);
                    item.packageName = info.packageName;
                    item.summary = "版本：" + info.versionName;
                    try {
                        // This call throws NameNotFoundException when no package of that name is
                        // installed, so reaching the next line means it is installed. The version
                        // is not compared.
                        pm.getPackageInfo(info.packageName, 0);
                        isInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        // not installed
                    }
                }
                (isInstalled ? installed : notInstalled).items.add(item);
            }
        }
        // Clearing first means every load replaces the groups instead of adding to them.
        CacheHolder.manager.groups.clear();
        CacheHolder.manager.groups.add(installed);
        CacheHolder.manager.groups.add(notInstalled);
        EventBus.getDefault().post(new FileEventMessage("apk"));
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
    }
}
