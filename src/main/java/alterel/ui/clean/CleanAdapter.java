/*
 * Binds a list of FileItem rows for CleanActivity. Each row shows the name, path, date, size and a
 * type-specific icon or thumbnail, plus a check mark taken from selectedItems. Row taps and check
 * taps go to an ItemClickListener and a SelectClickListener, built on every bind from the adapter,
 * the item, and the position or holder. setItems also publishes the list to MusicLibrary as a
 * viewer playlist, chosen by the static CleanActivity.cleanType, so that value must be current
 * when it is called. showDeleteDialog builds a confirm dialog whose two buttons report to
 * ScanDialogListener.
 */
package alterel.ui.clean;

import alterel.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.FileItem;
import common.SizeFormatter;

import d1.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import g5.ViewInflater;

import listeners.CleanCallback;
import app.listeners.FileItemListener;
import app.listeners.ItemClickListener;
import listeners.ItemViewHolder;
import app.listeners.ScanDialogListener;
import app.listeners.SelectClickListener;

import selection.SelectableAdapter;

import store.MusicLibrary;

import utils.AppUtils;

public class CleanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectableAdapter {

    public TextView sizeText;
    public ProgressBar progressBar;
    public Dialog confirmDialog;
    public List items;
    public final Activity activity;
    public final FileItemListener listener;
    public final CleanCallback callback;
    public Thread loadingThread;
    /**
     * Bind marks a row checked when contains finds its item here. That test relies on FileItem
     * equality and scans the whole list for every row.
     */
    public final ArrayList selectedItems = new ArrayList();

    public CleanAdapter(Activity activity, FileItemListener listener, CleanCallback callback) {
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;

    }

    /**
     * The two buttons share ScanDialogListener, with 0 for confirm and 1 for cancel. The width is
     * set after show: 95% of the display width, so 1080 px gives 1026, with the cast truncating
     * any fraction.
     */
    public final void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.delete_dialog_message));

        builder.setPositiveButton(activity.getString(R.string.delete_dialog_confirm), new ScanDialogListener(this, 0));

        builder.setNeutralButton(activity.getString(R.string.delete_dialog_cancel), new ScanDialogListener(this, 1));

        Dialog dialog = builder.create();
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (d.getWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }


    public final void setItems(List items) {
        // Setting items also publishes the list as the image, video or audio playlist. The positions
        // CleanActivity sends to viewers index into this same list.
        if (CleanActivity.cleanType == 2) {
            // Only cleanType 2, 4 and 1 publish a playlist; other types just set the rows.
            MusicLibrary.instance.videoPlaylist = items;
        }
        if (CleanActivity.cleanType == 4) {
            MusicLibrary.instance.tracks = items;
        }
        if (CleanActivity.cleanType == 1) {
            MusicLibrary.instance.imagePlaylist = items;
        }
        // The list is assigned after it is published, and notifyDataSetChanged then redraws every
        // row.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Sums item.size into a long before formatting; for example, 1024 plus 2048 gives 3072. An
     * empty list sums to 0. Every element must be a FileItem, or the cast throws a
     * ClassCastException.
     */
    public final String calculateTotalSize(List items) {
        long size = 0L;

        for (FileItem item : (List<FileItem>) items) {
            size += item.size;
        }
        return SizeFormatter.formatSize(size);
    }

    @Override
    public final int getItemCount() {
        if (AppUtils.isEmpty(items)) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        // This guard makes a position past the end of the current list bind nothing, so the holder
        // keeps whatever it showed before.
        if (position < items.size()) {
            FileItem item = (FileItem) this.items.get(position);

            if (selectedItems.contains(item)) {
                h.checkView.setImageResource(R.drawable.select_checked);
            } else {
                h.checkView.setImageResource(R.drawable.select_unchecked);
            }

            String path = item.path;
            String title = item.name;
            Drawable icon = item.icon;

            h.nameText.setText(title);
            h.pathText.setText(path);
            // A dateAdded of -1 marks it unset. Otherwise it counts seconds and is scaled to
            // milliseconds, so 60 becomes 60000, while lastModified is passed through unscaled.
            if (item.dateAdded != -1L) {
                h.dateText.setText(AppUtils.formatDate(item.dateAdded * 1000L));
            } else {
                h.dateText.setText(AppUtils.formatDate(item.lastModified));
            }
            String sizeText = SizeFormatter.formatSize(item.size);
            h.sizeText.setText(sizeText);
            // Visibility is reset on every bind because folder rows hide the size and holders are
            // recycled between rows.
            h.sizeText.setVisibility(View.VISIBLE);
            switch (item.type) {
                case 1:
                    // Images and videos load a thumbnail from the uri when there is one and from
                    // the path otherwise.
                    Uri uri1 = item.uri;
                    if (uri1 != null) {
                        ImageLoader.loadUri(activity, uri1, h.iconView);
                    } else {
                        ImageLoader.loadPath(activity, path, h.iconView);
                    }
                    break;
                case 2:
                    Uri uri2 = item.uri;
                    if (uri2 != null) {
                        ImageLoader.loadUri(activity, uri2, h.iconView);
                    } else {
                        ImageLoader.loadPath(activity, path, h.iconView);
                    }
                    break;
                case 3:
                    // Any error while setting the APK's own icon falls back to the generic APK
                    // icon.
                    try {
                        if (icon != null) {
                            h.iconView.setImageDrawable(icon);
                        } else {
                            h.iconView.setImageResource(R.drawable.file_icon_apk);
                        }
                    } catch (Exception e) {
                        h.iconView.setImageResource(R.drawable.file_icon_apk);
                    }
                    break;
                case 4:
                    h.iconView.setImageResource(R.drawable.file_icon_audio);
                    break;
                case 5:
                    // Extensions match as substrings anywhere in the path, and the first match
                    // wins, so ".json" is tested before ".js". A path matching none gets the
                    // generic file icon.
                    if (path.lastIndexOf(".txt") != -1) {
                        h.iconView.setImageResource(R.drawable.file_icon_txt);
                    } else if (path.lastIndexOf(".doc") != -1) {
                        h.iconView.setImageResource(R.drawable.file_icon_word);
                    } else if (path.lastIndexOf(".json") != -1) {
                        h.iconView.setImageResource(R.drawable.file_icon_json);
                    } else if (path.lastIndexOf(".js") != -1) {
                        h.iconView.setImageResource(R.drawable.file_icon_js);
                    } else if (path.lastIndexOf(".pdf") != -1) {
                        h.iconView.setImageResource(R.drawable.file_icon_pdf);
                    } else {
                        h.iconView.setImageResource(R.drawable.file_icon_other);
                    }
                    break;
                case 6:
                    h.iconView.setImageResource(R.drawable.file_icon_zip);
                    break;
                case 7:
                    // Matching is by substring, so "backup.tmp.log" hits ".tmp" first and gets the
                    // temp icon, not the log icon.
                    if (path.lastIndexOf(".temp") != -1 || path.lastIndexOf(".tmp") != -1) {
                        h.iconView.setImageResource(R.drawable.file_icon_temp);
                    } else if (path.lastIndexOf(".log") != -1) {
                        h.iconView.setImageResource(R.drawable.file_icon_log);
                    } else {
                        h.iconView.setImageResource(R.drawable.file_icon_other);
                    }
                    break;
                case 9:
                case 10:
                    h.iconView.setImageResource(R.drawable.file_icon_folder);
                    h.sizeText.setVisibility(View.GONE);
                    break;
                default:
                    h.iconView.setImageResource(R.drawable.file_icon_other);
                    break;
            }
            // Both listeners are rebuilt on every bind, so they carry this row's current item and
            // position rather than the ones from a recycled holder.
            h.itemView.setOnClickListener(new ItemClickListener(this, item, position));

            SelectClickListener selectClickListener = new SelectClickListener(this, item, h);
            h.checkView.setOnClickListener(selectClickListener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(ViewInflater.inflate(parent, R.layout.item_file, parent, false));
    }
}
