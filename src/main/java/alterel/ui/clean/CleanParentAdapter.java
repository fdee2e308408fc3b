/*
 * Shows each FileGroup in items as a square tile in a two-column grid. Each tile shows the last
 * segment of the group's key, the number of files in the group and a thumbnail of its first file.
 * A click on a tile hands the group's file list to FolderGroupClickListener. The owner assigns
 * items directly, and each bind reads it again; getItemCount reports 0 while it is null or empty.
 */
package alterel.ui.clean;

import alterel.R;
import common.FileGroup;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.FolderGroupClickListener;
import app.listeners.ParentCallback;
import app.listeners.ParentViewHolder;

import model.FileItem;

import alterel.base.App;

import d1.ImageLoader;

import utils.AppUtils;

import g5.ViewInflater;

import java.util.List;

public class CleanParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public final ParentCallback itemListener;
    /**
     * A raw list whose elements are cast to FileGroup on bind, so any other element type throws
     * ClassCastException in onBindViewHolder.
     */
    public List items;

    public CleanParentAdapter(Activity activity, ParentCallback parentCallback) {
        this.activity = activity;
        this.itemListener = parentCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and every tile inflates item_folder_group, so any holder can be
        // rebound to any position.
        return new ParentViewHolder(ViewInflater.inflate(parent, R.layout.item_folder_group, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int positionMain) {
        // A position at or past the current size, for example after items was replaced by a
        // shorter list, leaves the holder as it was instead of throwing.
        if (items != null && positionMain < items.size()) {
            ParentViewHolder vh = (ParentViewHolder) holder;
            String path = ((FileGroup)items.get(positionMain)).key;
            // A null key becomes an empty string, so the substring below yields an empty name
            // rather than a NullPointerException.
            if (path == null) path = "";
            List<FileItem> list = ((FileGroup)items.get(positionMain)).getItems();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) vh.itemView.getLayoutParams();
            ImageView thumbnailView = vh.thumbnail;
            FrameLayout.LayoutParams tlp = (FrameLayout.LayoutParams) thumbnailView.getLayoutParams();
            // square tiles sized for a two-column grid
            lp.width = tlp.height = AppUtils.getItemWidth(activity, 2, App.instance.getResources().getDimensionPixelSize(R.dimen.item_spacing));
            holder.itemView.setLayoutParams(lp);
            thumbnailView.setLayoutParams(tlp);
            // Takes the text after the last slash: "/sdcard/DCIM/Camera" gives "Camera", and a key
            // with no slash gives -1 + 1 = 0, which is the whole key.
            vh.nameText.setText(path.substring(path.lastIndexOf("/") + 1));
            // A null file list counts as 0, so the label still renders before the early return
            // below.
            vh.countText.setText((list == null ? 0 : list.size()) + "个");
            // Empty groups stop here with no thumbnail and no click listener, so a recycled holder
            // keeps neither from the group it showed before.
            if (list == null || list.size() == 0) {
                thumbnailView.setImageDrawable(null);
                vh.itemView.setOnClickListener(null);
                return;
            }

            // Uses the first file's stored thumbnail when it has one, and otherwise has
            // ImageLoader load a preview from that file's path.
            if (list.size() > 0 && list.get(0).thumbnail != null) {
                ImageLoader.loadThumbnail(activity, list.get(0).thumbnail, thumbnailView);
            } else {
                ImageLoader.loadFile(activity,list.get(0).path, thumbnailView);
            }

            // A fresh listener is set on each bind, so the tile always opens the list of the group
            // it currently shows.
            vh.itemView.setOnClickListener(new FolderGroupClickListener(this, list));
        }
    }

    @Override
    public int getItemCount() {
        if (AppUtils.isEmpty(items)) return 0;
        return items.size();
    }
}
