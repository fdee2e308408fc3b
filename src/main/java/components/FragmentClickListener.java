/*
 * One object serves both as the click handler for the app manager's buttons and as the receiver
 * for package removals. An uninstall only opens system dialogs; the app list changes later, in
 * onReceive, when the removal broadcast arrives. The APK buttons flatten all groups into one list
 * and change the adapter's shared selection and group lists in place before a single rebind.
 */
package components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;


import alterel.ui.appmanager.ApkAdapter;
import alterel.ui.appmanager.AppAdapter;
import alterel.ui.appmanager.AppManagerFragment;

import common.CacheItem;

import model.CacheGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Buttons of the app manager tabs: 0 uninstalls the selected apps through the system's delete
 * intent and drops each from the list once the system reports it removed; 1 selects all APK files
 * or none; 2 deletes the selected APK files.
 */
public final class FragmentClickListener extends BroadcastReceiver implements View.OnClickListener {
    public final AppManagerFragment fragment;
    public final int kind;
    public boolean registered;

    public FragmentClickListener(AppManagerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            Context context = this.fragment.requireContext();
            // The receiver is registered once per listener, on the application context, so
            // repeated taps do not add duplicate receivers.
            if (!this.registered) {
                IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
                // Package broadcasts carry a package: Uri, so the filter needs this scheme to
                // match them.
                filter.addDataScheme("package");
                context.getApplicationContext().registerReceiver(this, filter);
                this.registered = true;
            }
            for (CacheItem item : this.fragment.appAdapter.selected) {
                // One delete request is sent per selected app, and each opens its own system
                // confirmation.
                context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + item.packageName)));
            }
            return;
        }
        ApkAdapter adapter = this.fragment.apkAdapter;
        if (adapter == null || adapter.groups == null) {
            return;
        }
        ArrayList<CacheItem> all = new ArrayList<>();
        for (CacheGroup group : adapter.groups) {
            all.addAll(group.items);
        }
        if (this.kind == 1) {
            // Selects all unless everything is already selected, in which case it clears. With no
            // APKs, containsAll is true and the selection simply stays empty.
            boolean allSelected = adapter.selected.containsAll(all);
            adapter.selected.clear();
            if (!allSelected) {
                adapter.selected.addAll(all);
            }
        } else {
            // Iterates over a copy because selected changes inside the loop. An APK whose file
            // fails to delete stays listed and stays selected.
            for (CacheItem item : new ArrayList<>(adapter.selected)) {
                if (new File(item.path).delete()) {
                    for (CacheGroup group : adapter.groups) {
                        group.items.remove(item);
                    }
                    adapter.selected.remove(item);
                }
            }
            adapter.positions.clear();
        }
        adapter.notifyDataSetChanged();
    }

    /** A package went away: its row leaves the installed-app list. */
    @Override
    public final void onReceive(Context context, Intent intent) {
        AppAdapter adapter = this.fragment.appAdapter;
        String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        List<CacheItem> items = adapter.items;
        // Walks backward so that removing an index does not shift rows still to be checked. A null
        // list skips the loop entirely.
        for (int i = items == null ? -1 : items.size() - 1; i >= 0; i--) {
            if (items.get(i).packageName.equals(packageName)) {
                adapter.selected.remove(items.get(i));
                items.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
