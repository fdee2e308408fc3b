/*
 * Binds one storage-category row per StorageCategory. Each row shows the category's size and, for
 * pictures and videos, up to four thumbnails. The static isLoaded check gates both binding and
 * clicks. Until a category's results are in, the row shows no size and a tap only shows a toast.
 * After that, onBindViewHolder totals the sizes from StorageStore's results, and a tap starts the
 * category's own intent. Each row carries its category as the view tag, which is how the single
 * shared click handler finds it.
 */
package alterel.ui.storageclear;

import alterel.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import common.CacheItem;
import common.SizeFormatter;

import data.StorageDataSource;
import data.StorageStore;

import java.util.ArrayList;
import java.util.List;

import model.StorageType;

import storage.StorageViewHolder;

import storagedata.StorageItem;

import storageui.StorageCategory;

/**
 * Rows of the storage overview: icon, title, description, the size found so far and up to four
 * thumbnails for pictures and videos. A row opens its list once its results are in.
 */
public final class StorageClearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public final StorageClearActivity activity;
    /**
     * Order here is row order. The list is read by position in getItemCount and onBindViewHolder.
     */
    public final ArrayList<StorageCategory> categories;

    public StorageClearAdapter(StorageClearActivity activity, ArrayList<StorageCategory> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StorageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_storage, parent, false));
    }

    /** Whether the results of a category are in: pictures and videos from the loaders, the rest from ScanService. */
    public static boolean isLoaded(StorageType type) {
        StorageDataSource store = StorageStore.instance;
        if (type == StorageType.PIC) {
            return store.picLoaded;
        }
        if (type == StorageType.VIDEO) {
            return store.videoLoaded;
        }
        // Other categories count as loaded only when no scan is running and that type has a result
        // list. A null list means never scanned.
        return !store.scanning && store.getResults(type) != null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StorageViewHolder viewHolder = (StorageViewHolder) holder;
        StorageCategory category = this.categories.get(position);
        viewHolder.iconView.setImageResource(category.iconRes);
        viewHolder.titleView.setText(category.title);
        viewHolder.contentView.setText(category.content);
        viewHolder.itemView.setTag(category);
        viewHolder.itemView.setOnClickListener(this);
        // Both optional areas are hidden first, because a recycled holder may still show them from
        // another row.
        viewHolder.mediaPicLayout.setVisibility(View.GONE);
        viewHolder.alreadyCleanLayout.setVisibility(View.GONE);
        if (!isLoaded(category.type)) {
            viewHolder.sizeView.setText("");
            return;
        }
        List results = StorageStore.instance.getResults(category.type);
        long total = 0;
        ArrayList<String> thumbs = new ArrayList<>();
        // A null result list is treated as empty, so the row shows a zero size and the
        // already-clean area.
        for (Object result : results == null ? new ArrayList() : results) {
            if (result instanceof StorageItem) {
                StorageItem item = (StorageItem) result;
                for (Object path : item.paths) {
                    total += item.sizes.get(path);
                    // Each path of a StorageItem adds its own size and one thumbnail entry.
                    thumbs.add((String) path);
                }
            } else {
                total += ((CacheItem) result).size;
                // A cache entry adds a null thumbnail. It still counts toward "not empty", and
                // loadThumb skips null.
                thumbs.add(null);
            }
        }
        viewHolder.sizeView.setVisibility(View.VISIBLE);
        viewHolder.sizeView.setText(SizeFormatter.formatByteToString((double) total));
        viewHolder.alreadyCleanLayout.setVisibility(thumbs.isEmpty() ? View.VISIBLE : View.GONE);
        if (category.type == StorageType.PIC || category.type == StorageType.VIDEO) {
            viewHolder.mediaPicLayout.setVisibility(thumbs.isEmpty() ? View.GONE : View.VISIBLE);
            // For example, with 2 thumbnails, picOne and picTwo load images and the other two
            // become INVISIBLE, keeping their space. Only the first four entries are ever shown.
            ImageView[] pics = {viewHolder.picOne, viewHolder.picTwo, viewHolder.picThree, viewHolder.picFour};
            for (int i = 0; i < pics.length; i++) {
                pics[i].setVisibility(i < thumbs.size() ? View.VISIBLE : View.INVISIBLE);
                if (i < thumbs.size()) {
                    StoragePicAdapter.loadThumb(pics[i], thumbs.get(i));
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        StorageCategory category = (StorageCategory) view.getTag();
        if (!isLoaded(category.type)) {
            Toast.makeText(this.activity, R.string.scan_in_progress_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        // The row title goes along as the "title" extra on the category's own intent, which is
        // reused on every tap.
        category.intent.putExtra("title", category.title);
        this.activity.startActivity(category.intent);
    }
}
