/*
 * Backs a selectable grid of the entries in one StorageItem group. currentGroup picks the group by
 * selectedPosition, and getItemCount and binding both go through it. Each cell loads its
 * thumbnail, shows a checked or unchecked icon from selectedItems, and gets click listeners built
 * around the adapter and the entry. formatTotalSize and refreshSelection report the size of the
 * chosen entries back to the activity.
 */
package alterel.ui.storageclear;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ruidun.jisuqinglidashi.R;

import common.SizeFormatter;

import d1.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import storagedata.StorageItem;

import storageui.StoragePicItemClickListener;
import storageui.StoragePicSelectionCallback;
import storageui.StoragePicView;
import storageui.StoragePicViewHolder;

/**
 * Grid of the pictures or videos of one group (selectedPosition of data). selectedItems holds the
 * chosen entries, content-URI strings on API 29+ or paths.
 */
public final class StoragePicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final StoragePicActivity activity;
    public final List data;
    /**
     * Index into data, starting at 0. A value past the end makes currentGroup return null and the
     * grid empty.
     */
    public int selectedPosition;
    public final ArrayList selectedItems = new ArrayList();
    public final StoragePicSelectionCallback listener;

    public StoragePicAdapter(StoragePicActivity activity, List data, StoragePicView listener) {
        this.activity = activity;
        this.data = data;
        this.listener = listener;
    }

    /**
     * Returns null when there is no data or the index is out of range. getItemCount turns that
     * into 0 rows.
     */
    public final StorageItem currentGroup() {
        if (this.data == null || this.selectedPosition >= this.data.size()) {
            return null;
        }
        return (StorageItem) this.data.get(this.selectedPosition);
    }

    @Override
    public final int getItemCount() {
        StorageItem group = currentGroup();
        return group == null ? 0 : group.paths.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoragePicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.storage_pic_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoragePicViewHolder viewHolder = (StoragePicViewHolder) holder;
        // currentGroup is not null here, because binding only happens for positions that
        // getItemCount reported.
        String path = (String) currentGroup().paths.get(position);
        loadThumb(viewHolder.thumbnail, path);
        viewHolder.selectIcon.setImageResource(this.selectedItems.contains(path) ? R.drawable.select_checked : R.drawable.select_unchecked);
        // The row and the select icon share one listener class, told apart by the last argument: 0
        // for the row and 1 for the icon.
        viewHolder.itemView.setOnClickListener(new StoragePicItemClickListener(this, path, viewHolder, 0));
        viewHolder.selectIcon.setOnClickListener(new StoragePicItemClickListener(this, path, viewHolder, 1));
    }

    public static void loadThumb(ImageView view, String path) {
        // A null path leaves the view as it was. Storage rows pass null for cache entries.
        if (path == null) {
            return;
        }
        // Entries beginning with "content:" are parsed as URIs, and everything else is loaded as a
        // file path.
        if (path.startsWith("content:")) {
            ImageLoader.loadUri(view.getContext(), Uri.parse(path), view);
        } else {
            ImageLoader.loadPath(view.getContext(), path, view);
        }
    }

    /** Total size of the given entries, looked up in the groups. */
    public final String formatTotalSize(List list) {
        long total = 0;
        for (Object entry : list) {
            for (Object group : this.data) {
                // Each entry is looked up group by group, and the break means an entry counts once
                // even if several groups hold it. An entry found in no group adds nothing. For
                // example, entries of 100 and 200 bytes give 300 bytes, formatted.
                Long size = ((StorageItem) group).sizes.get(entry);
                if (size != null) {
                    total += size;
                    break;
                }
            }
        }
        return SizeFormatter.formatByteToString((double) total);
    }

    /** After the group changed: nothing is selected. */
    public final void refreshSelection() {
        this.selectedItems.clear();
        ((StoragePicActivity) this.listener).updateDeleteButton(0, formatTotalSize(this.selectedItems), false);
    }
}
