package storage;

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
    public final GuidcleanAdapter adapter;
    public final int position;
    public final ObjectHolder scanRef;

    public GuidCleanClickListener(GuidcleanAdapter guidcleanAdapter, int position, ObjectHolder holder) {
        this.adapter = guidcleanAdapter;
        this.position = position;
        this.scanRef = holder;
    }

    @Override
    public final void onClick(View view) {
        // The item is fetched at click time, so the stored position must still index the adapter's
        // current data. A null item leads to no action.
        GuidCleanItem item = (GuidCleanItem) this.adapter.getData().get(this.position);
        FileCategory status = item != null ? item.status : null;
        // Mapped categories give 1 to 5. A null status gives -1, and any value outside 1 to 5
        // makes the click do nothing.
        int i = status == null ? -1 : CategorySwitchMap.$SwitchMap$category$FileCategory[status.ordinal()];
        if (i == 1) {
            // The flag is read from scanRef.value on every click, so a scan that finished
            // meanwhile applies without rebuilding the listener.
            if (((FileCategoryLists) this.scanRef.value).isDocFinished()) {
                // If this size check fails, the click is dropped with no toast.
                if (this.adapter.getData().size() >= this.position) {
                    GuidcleanAdapter guidcleanAdapter = this.adapter;
                    Intent intent = ((GuidCleanItem) guidcleanAdapter.getData().get(this.position)).getIntent();
                    // putExtra changes the item's own Intent in place, so each click overwrites
                    // the same "title" extra before starting it.
                    Intent titled = intent.putExtra("title", ((GuidCleanItem) this.adapter.getData().get(this.position)).getTitle());
                    AppUtils.checkExpressionValue(titled, "mData.get(position).inte…Data.get(position).title)");
                    guidcleanAdapter.startIntent(titled);
                    return;
                }
                return;
            }
            // While the category's scan runs, a short toast is shown instead of opening the
            // screen.
            Toast.makeText(this.adapter.getContext(), this.adapter.getContext().getResources().getString(2131689696), Toast.LENGTH_SHORT).show();
        } else if (i == 2) {
            if (((FileCategoryLists) this.scanRef.value).isAudioFinished()) {
                if (this.adapter.getData().size() >= this.position) {
                    GuidcleanAdapter guidcleanAdapter = this.adapter;
                    Intent intent = ((GuidCleanItem) guidcleanAdapter.getData().get(this.position)).getIntent();
                    Intent titled = intent.putExtra("title", ((GuidCleanItem) this.adapter.getData().get(this.position)).getTitle());
                    AppUtils.checkExpressionValue(titled, "mData.get(position).inte…Data.get(position).title)");
                    guidcleanAdapter.startIntent(titled);
                    return;
                }
                return;
            }
            Toast.makeText(this.adapter.getContext(), this.adapter.getContext().getResources().getString(2131689696), Toast.LENGTH_SHORT).show();
        } else if (i == 3) {
            if (((FileCategoryLists) this.scanRef.value).isEmojFinished()) {
                if (this.adapter.getData().size() >= this.position) {
                    GuidcleanAdapter guidcleanAdapter = this.adapter;
                    Intent intent = ((GuidCleanItem) guidcleanAdapter.getData().get(this.position)).getIntent();
                    Intent titled = intent.putExtra("title", ((GuidCleanItem) this.adapter.getData().get(this.position)).getTitle());
                    AppUtils.checkExpressionValue(titled, "mData.get(position).inte…Data.get(position).title)");
                    guidcleanAdapter.startIntent(titled);
                    return;
                }
                return;
            }
            Toast.makeText(this.adapter.getContext(), this.adapter.getContext().getResources().getString(2131689696), Toast.LENGTH_SHORT).show();
        } else if (i == 4) {
            if (((FileCategoryLists) this.scanRef.value).isVideoFinished()) {
                if (this.adapter.getData().size() >= this.position) {
                    GuidcleanAdapter guidcleanAdapter = this.adapter;
                    Intent intent = ((GuidCleanItem) guidcleanAdapter.getData().get(this.position)).getIntent();
                    Intent titled = intent.putExtra("title", ((GuidCleanItem) this.adapter.getData().get(this.position)).getTitle());
                    AppUtils.checkExpressionValue(titled, "mData.get(position).inte…Data.get(position).title)");
                    guidcleanAdapter.startIntent(titled);
                    return;
                }
                return;
            }
            Toast.makeText(this.adapter.getContext(), this.adapter.getContext().getResources().getString(2131689696), Toast.LENGTH_SHORT).show();
        } else if (i == 5) {
            if (((FileCategoryLists) this.scanRef.value).isPicFinished()) {
                if (this.adapter.getData().size() >= this.position) {
                    GuidcleanAdapter guidcleanAdapter = this.adapter;
                    Intent intent = ((GuidCleanItem) guidcleanAdapter.getData().get(this.position)).getIntent();
                    Intent titled = intent.putExtra("title", ((GuidCleanItem) this.adapter.getData().get(this.position)).getTitle());
                    AppUtils.checkExpressionValue(titled, "mData.get(position).inte…Data.get(position).title)");
                    guidcleanAdapter.startIntent(titled);
                    return;
                }
                return;
            }
            Toast.makeText(this.adapter.getContext(), this.adapter.getContext().getResources().getString(2131689696), Toast.LENGTH_SHORT).show();
        }
    }
}
