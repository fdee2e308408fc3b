/*
 * Toggles one installed app in the list adapter's shared selection and redraws only the tapped
 * row's check mark.
 */
package components;

import alterel.R;
import android.view.View;

import alterel.ui.appmanager.AppAdapter;

import common.CacheItem;

/** Row tap of the installed-app list: toggles the app in the adapter's selection. */
public final class AppClickListener implements View.OnClickListener {
    public final AppAdapter adapter;
    public final CacheItem item;
    public final AppViewHolder holder;

    public AppClickListener(AppAdapter adapter, CacheItem item, AppViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // remove returns true when the app was selected, so one call both tests and unselects.
        // There is no full rebind; only this holder's icon changes.
        if (this.adapter.selected.remove(this.item)) {
            this.holder.checkIcon.setImageResource(R.drawable.select_unchecked);
        } else {
            this.adapter.selected.add(this.item);
            this.holder.checkIcon.setImageResource(R.drawable.select_checked);
        }
    }
}
