/*
 * Flips one APK's membership in the adapter's shared selection and then rebinds the whole list.
 */
package components;

import android.view.View;

import alterel.ui.appmanager.ApkAdapter;

import common.CacheItem;

/** Row tap of the APK list: toggles the APK in the selection; the rebind updates its group's check mark too. */
public final class ChildClickListener implements View.OnClickListener {
    public final ApkAdapter adapter;
    public final CacheItem item;
    public final ChildViewHolder holder;

    public ChildClickListener(ApkAdapter adapter, CacheItem item, ChildViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // remove both tests and unselects in one call. add runs only when the APK was not selected
        // before.
        if (!this.adapter.selected.remove(this.item)) {
            this.adapter.selected.add(this.item);
        }
        this.adapter.notifyDataSetChanged();
    }
}
