/*
 * Opens the screen for a guide-clean list row when that row's category scan has finished. On
 * click, the listener reads the row's item from the adapter and maps its FileCategory through
 * CategorySwitchMap to a branch number from 1 to 5. It then reads the scan flags from the
 * FileCategoryLists held in settingsFlow. Only then does it either start the item's intent with
 * its title added or show a toast.
 */
package storage;

import alterel.R;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import category.FileCategory;

import alterel.ui.specialappclean.GuidcleanAdapter;

import ref.ObjectHolder;

import utils.AppUtils;

import data.FileCategoryLists;

/**
 * Click handler for one guide-clean row. The item's FileCategory picks which scan-finished flag
 * of FileCategoryLists gates opening its screen.
 */
public final class GuidCleanClickListener implements View.OnClickListener {
    /**
     * Owns the data list and context. It also launches the intent through startIntent.
     */
    public final GuidcleanAdapter adapter;
    /**
     * Fixed when the listener is created. It indexes the adapter's current list on every click, so
     * it follows whatever item is at that index then.
     */
    public final int position;
    /**
     * Holder whose value must be a FileCategoryLists. The cast happens on every click.
     */
    public final ObjectHolder settingsFlow;

    public GuidCleanClickListener(GuidcleanAdapter guidcleanAdapter, int i, ObjectHolder holder) {
        this.adapter = guidcleanAdapter;
        this.position = i;
        this.settingsFlow = holder;
    }

    @Override
    public final void onClick(View view) {
        GuidCleanItem item = (GuidCleanItem) this.adapter.getData().get(this.position);
        // A null item or a null status gives -1. That, like any number outside 1 to 5, matches no
        // branch, so the click does nothing.
        FileCategory status = item != null ? item.status : null;
        int i = status == null ? -1 : CategorySwitchMap.$SwitchMap$category$FileCategory[status.ordinal()];
        if (i == 1) {
            // The flag is read from settingsFlow.value on every click, so a scan that finished
            // meanwhile applies without rebuilding the listener.
            if (((FileCategoryLists) this.settingsFlow.value).isDocFinished()) {
                // If the list is now shorter than position, the click is silently ignored.
                if (this.adapter.getData().size() >= this.position) {
                    GuidcleanAdapter guidcleanAdapter = this.adapter;
                    // getIntent() throws when the item has no intent set.
                    Intent intent6 = ((GuidCleanItem) guidcleanAdapter.getData().get(this.position)).getIntent();
                    // putExtra changes the item's stored Intent and returns that same object. The
                    // title extra stays on it and is overwritten on each click.
                    Intent putExtra = intent6.putExtra("title", ((GuidCleanItem) this.adapter.getData().get(this.position)).getTitle());
                    AppUtils.checkExpressionValue(putExtra, "mData.get(position).inte…Data.get(position).title)");
                    guidcleanAdapter.startIntent(putExtra);
                    return;
                }
                return;
            }
            // While the category's scan runs, a short toast is shown instead of opening the
            // screen.
            Toast.makeText(this.adapter.getContext(), this.adapter.getContext().getResources().getString(R.string.scan_in_progress_toast), Toast.LENGTH_SHORT).show();
        } else if (i == 2) {
            // Same steps as branch 1, gated by the audio scan flag.
            if (((FileCategoryLists) this.settingsFlow.value).isAudioFinished()) {
                if (this.adapter.getData().size() >= this.position) {
                    GuidcleanAdapter guidcleanAdapter2 = this.adapter;
                    Intent intent7 = ((GuidCleanItem) guidcleanAdapter2.getData().get(this.position)).getIntent();
                    Intent putExtra2 = intent7.putExtra("title", ((GuidCleanItem) this.adapter.getData().get(this.position)).getTitle());
                    AppUtils.checkExpressionValue(putExtra2, "mData.get(position).inte…Data.get(position).title)");
                    guidcleanAdapter2.startIntent(putExtra2);
                    return;
                }
                return;
            }
            Toast.makeText(this.adapter.getContext(), this.adapter.getContext().getResources().getString(R.string.scan_in_progress_toast), Toast.LENGTH_SHORT).show();
        } else if (i == 3) {
            // Same steps, gated by isEmojFinished().
            if (((FileCategoryLists) this.settingsFlow.value).isEmojFinished()) {
                if (this.adapter.getData().size() >= this.position) {
                    GuidcleanAdapter guidcleanAdapter3 = this.adapter;
                    Intent intent8 = ((GuidCleanItem) guidcleanAdapter3.getData().get(this.position)).getIntent();
                    Intent putExtra3 = intent8.putExtra("title", ((GuidCleanItem) this.adapter.getData().get(this.position)).getTitle());
                    AppUtils.checkExpressionValue(putExtra3, "mData.get(position).inte…Data.get(position).title)");
                    guidcleanAdapter3.startIntent(putExtra3);
                    return;
                }
                return;
            }
            Toast.makeText(this.adapter.getContext(), this.adapter.getContext().getResources().getString(R.string.scan_in_progress_toast), Toast.LENGTH_SHORT).show();
        } else if (i == 4) {
            // Same steps, gated by the video scan flag.
            if (((FileCategoryLists) this.settingsFlow.value).isVideoFinished()) {
                if (this.adapter.getData().size() >= this.position) {
                    GuidcleanAdapter guidcleanAdapter4 = this.adapter;
                    Intent intent9 = ((GuidCleanItem) guidcleanAdapter4.getData().get(this.position)).getIntent();
                    Intent putExtra4 = intent9.putExtra("title", ((GuidCleanItem) this.adapter.getData().get(this.position)).getTitle());
                    AppUtils.checkExpressionValue(putExtra4, "mData.get(position).inte…Data.get(position).title)");
                    guidcleanAdapter4.startIntent(putExtra4);
                    return;
                }
                return;
            }
            Toast.makeText(this.adapter.getContext(), this.adapter.getContext().getResources().getString(R.string.scan_in_progress_toast), Toast.LENGTH_SHORT).show();
        } else if (i == 5) {
            // Same steps, gated by the picture scan flag. Each toast uses the same string.
            if (((FileCategoryLists) this.settingsFlow.value).isPicFinished()) {
                if (this.adapter.getData().size() >= this.position) {
                    GuidcleanAdapter guidcleanAdapter5 = this.adapter;
                    Intent intent10 = ((GuidCleanItem) guidcleanAdapter5.getData().get(this.position)).getIntent();
                    Intent putExtra5 = intent10.putExtra("title", ((GuidCleanItem) this.adapter.getData().get(this.position)).getTitle());
                    AppUtils.checkExpressionValue(putExtra5, "mData.get(position).inte…Data.get(position).title)");
                    guidcleanAdapter5.startIntent(putExtra5);
                    return;
                }
                return;
            }
            Toast.makeText(this.adapter.getContext(), this.adapter.getContext().getResources().getString(R.string.scan_in_progress_toast), Toast.LENGTH_SHORT).show();
        }
    }
}
