/*
 * Binds FileItem rows for the paste-confirmation dialog, showing each item's name, path, date, and
 * an icon chosen by its numeric type. Callers assign items directly and then call
 * notifyDataSetChanged. FolderActivity.showPasteDialog hands over its own copiedFiles or cutFiles
 * list by reference, so the rows reflect that list as it is at the time of binding. The type codes
 * match the ones FolderActivity.loadFolder assigns.
 */
package alterel.ui.folder;

import alterel.R;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import model.FileItem;

import d0.FileViewHolder;

import d1.ImageLoader;

import utils.AppUtils;

import g5.ViewInflater;

import java.util.List;

public class DialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;

    /**
     * A raw list of FileItem. It may be null, and getItemCount then reports zero.
     */
    public List items;

    public DialogAdapter(Activity activity) {
        this.activity = activity;

    }

    @Override
    public final int getItemCount() {
        // A null or empty list, as judged by AppUtils.isEmpty, gives no rows.
        if (AppUtils.isEmpty(this.items)) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        // A position past the end of the list, for example after the shared list shrank, binds
        // nothing and leaves the row as it was.
        if (position < this.items.size()) {
            FileItem fileItem = (FileItem) this.items.get(position);

            viewHolder.nameText.setText(fileItem.name);
            viewHolder.pathText.setText(fileItem.path);
            // dateAdded is in seconds and is scaled to milliseconds. For example, 1,700,000,000
            // becomes 1,700,000,000,000. A value of -1 means the field is unset, and lastModified
            // is used instead; loadFolder fills lastModified from File.lastModified, which is
            // already in milliseconds.
            long j = fileItem.dateAdded;
            if (j != -1) {
                viewHolder.dateText.setText(AppUtils.formatDate(j * 1000));
            } else {
                viewHolder.dateText.setText(AppUtils.formatDate(fileItem.lastModified));
            }
            String path = fileItem.path;
            int i = fileItem.type;
            ImageView imageView = viewHolder.icon;
            Activity activity = this.activity;
            // Types 1 and 2 are image and video, 3 is APK, 4 is audio, 5 is document, 6 is
            // archive, 7 is log or temp, and 9 is folder. Any other value, including 8, gets the
            // generic icon.
            switch (i) {
                case 1:
                case 2:
                    // A content URI, when one is present, is preferred over the file path for
                    // loading the thumbnail.
                    if (fileItem.uri != null) {
                        ImageLoader.loadUri(activity, fileItem.uri, imageView);
                        return;
                    } else {
                        ImageLoader.loadPath(activity, path, imageView);
                        return;
                    }
                case 3:
                    // An exception while setting the item's own APK icon falls back to the default
                    // APK icon.
                    try {
                        if (fileItem.icon == null) {
                            imageView.setImageResource(R.drawable.file_icon_apk);
                            return;
                        } else {
                            imageView.setImageDrawable(fileItem.icon);
                            return;
                        }
                    } catch (Exception e) {
                        imageView.setImageResource(R.drawable.file_icon_apk);
                        return;
                    }
                case 4:
                    imageView.setImageResource(R.drawable.file_icon_audio);
                    return;
                case 5:
                    // Substring checks on the unlowered path, tried in this order (".json" before
                    // ".js", which it contains). A name matching none of them gets the other-file
                    // icon.
                    if (path.lastIndexOf(".txt") != -1) {
                        imageView.setImageResource(R.drawable.file_icon_txt);
                        return;
                    } else if (path.lastIndexOf(".doc") != -1) {
                        imageView.setImageResource(R.drawable.file_icon_word);
                        return;
                    } else if (path.lastIndexOf(".json") != -1) {
                        imageView.setImageResource(R.drawable.file_icon_json);
                        return;
                    } else if (path.lastIndexOf(".js") != -1) {
                        imageView.setImageResource(R.drawable.file_icon_js);
                        return;
                    } else if (path.lastIndexOf(".pdf") != -1) {
                        imageView.setImageResource(R.drawable.file_icon_pdf);
                        return;
                    } else {
                        imageView.setImageResource(R.drawable.file_icon_other);
                        return;
                    }
                case 6:
                    imageView.setImageResource(R.drawable.file_icon_zip);
                    return;
                case 7:
                    // Same rule as above: the checks are case-sensitive substring matches, and an
                    // unmatched name gets the other-file icon.
                    if (path.lastIndexOf(".temp") != -1 || path.lastIndexOf(".tmp") != -1) {
                        imageView.setImageResource(R.drawable.file_icon_temp);
                        return;
                    } else if (path.lastIndexOf(".log") != -1) {
                        imageView.setImageResource(R.drawable.file_icon_log);
                        return;
                    } else {
                        imageView.setImageResource(R.drawable.file_icon_other);
                        return;
                    }
                case 9:
                    imageView.setImageResource(R.drawable.file_icon_folder);
                    return;
                default:
                    imageView.setImageResource(R.drawable.file_icon_other);
                    return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from item_paste_file without attaching it to the parent; the
        // RecyclerView attaches it later.
        return new FileViewHolder(ViewInflater.inflate(parent, R.layout.item_paste_file, parent, false));
    }
}
