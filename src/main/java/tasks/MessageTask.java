package tasks;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import alterel.ui.appmanager.AppManagerFragment;

import common.CacheItem;

import common.SizeFormatter;

import java.io.File;
import java.util.ArrayList;

/**
 * Work handed to a thread or a Handler, by kind. 5: loads the user-installed apps for the app
 * manager's "app" tab off the main thread, then shows them on the main thread.
 */
public final class MessageTask implements Runnable {
    public final int kind;
    public final Object target;
    public Object result;

    public MessageTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                AppManagerFragment fragment = (AppManagerFragment) this.target;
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
            default:
                return;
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
            long size = appInfo.sourceDir == null ? 0 : new File(appInfo.sourceDir).length();
            item.summary = "版本：" + info.versionName + "  " + SizeFormatter.formatByteToString((double) size);
            items.add(item);
        }
        return items;
    }
}
