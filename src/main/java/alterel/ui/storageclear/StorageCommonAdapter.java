/*
 * Binds CacheItem entries from data into item_storage_common rows showing the icon, name, path,
 * last-modified time and size text. Each row's checkbox image reflects whether the item is in
 * selectedItems. Checkbox clicks go to an ActionClickListener built with this adapter, the item
 * and the holder. formatTotalSize sums CacheItem.size over a list into a display string.
 */
package alterel.ui.storageclear;

import alterel.R;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.CacheItem;
import common.SizeFormatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.listeners.ActionClickListener;

import storageui.SelectionCallback;
import storageui.StorageCommonViewHolder;

import utils.AppUtils;

public final class StorageCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced wholesale by StorageCommonActivity. Every element must be a CacheItem, or binding
     * throws ClassCastException.
     */
    public ArrayList data;
    public final SelectionCallback listener;
    /**
     * Membership is tested with contains, so it relies on CacheItem's equals.
     */
    public final ArrayList selectedItems;

    public StorageCommonAdapter(Activity mContext, ArrayList data,
                                SelectionCallback mListen) {
        super();
        AppUtils.checkParamNotNull(mContext, "mContext");
        AppUtils.checkParamNotNull(mListen, "mListen");
        this.data = data;
        this.listener = mListen;
        this.selectedItems = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        // A null list yields 0 rows instead of throwing.
        return (this.data == null || this.data == null) ? 0 : this.data.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppUtils.checkParamNotNull(holder, "holder");
        StorageCommonViewHolder viewHolder = (StorageCommonViewHolder) holder;

        // A null element makes the check throw before any view is touched.
        Object item = this.data.get(position);
        AppUtils.checkValueNotNull(item, "mData.get(position)");
        CacheItem cacheItem = (CacheItem) item;
        Drawable drawable = ((CacheItem) this.data.get(position)).icon;
        viewHolder.icon.setImageDrawable(drawable);
        String name = ((CacheItem) this.data.get(position)).name;
        viewHolder.titleView.setText(name);
        String path = ((CacheItem) this.data.get(position)).path;
        viewHolder.contentView.setText(path);
        // File.lastModified returns 0 for a missing file, which formats as the epoch start in the
        // device's time zone.
        long lastModified = new File(((CacheItem) this.data.get(position)).path).lastModified();
        Date date = new Date(lastModified);
        // Uses the default locale and time zone; a new formatter is built on each bind.
        String formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        AppUtils.checkValueNotNull(formatDate, "format.format(date)");
        viewHolder.timeView.setText(formatDate);
        String sizeText = ((CacheItem) this.data.get(position)).sizeText;
        viewHolder.sizeView.setText(sizeText);
        // Both branches are needed because row views are recycled and would otherwise keep a
        // previous item's checkbox state.
        if (this.selectedItems.contains(cacheItem)) {
            viewHolder.selectBox.setImageResource(R.drawable.select_checked);
        } else {
            viewHolder.selectBox.setImageResource(R.drawable.select_unchecked);
        }
        // A fresh listener on every bind ties the click to the item currently shown in this
        // holder.
        viewHolder.selectBox.setOnClickListener(new ActionClickListener(this, cacheItem, viewHolder, 3));
    }

    /**
     * Adds up sizes as a long, then formats the total. For example, items of 1024 and 512 bytes
     * total 1536 before SizeFormatter renders it. An empty list gives 0.
     */
    public final String formatTotalSize(List<?> list) {
        AppUtils.checkParamNotNull(list, "list");
        Iterator iterator = list.iterator();
        long totalSizeLong = 0;
        while (iterator.hasNext()) {
            long fileSize = ((CacheItem) iterator.next()).size;
            totalSizeLong += fileSize;
        }
        String sizeText = SizeFormatter.formatByteToString((double) totalSizeLong);
        AppUtils.checkValueNotNull(sizeText, "formatByteToString(totalSize.toDouble())");
        return sizeText;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppUtils.checkParamNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflatedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_storage_common,
                        parent, false);
        AppUtils.checkValueNotNull(inflatedView, "from(parent.context).inf\u2026mmon_item, parent, false)");
        return new StorageCommonViewHolder(inflatedView);
    }
}
