/*
 * Lists files as selectable rows showing name, absolute path and formatted size. Each row's icon
 * is checked or unchecked depending on whether its file is in selectedItems. Callers load data
 * through updateData, which replaces the list and clears the selection. Each row's click goes to
 * an ItemClickListener given this adapter, the file and the holder; nothing in this class adds to
 * selectedItems. formatTotalSize sums the sizes of any file list, and getDialog and getListener
 * throw when their fields were never set.
 */
package alterel.ui.specialappclean.commonadapter;

import common.SizeFormatter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kwad.sdk.R;

import utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import coroutine.LoadingHelper;

import storage.FragmentCallback;

import select.ItemClickListener;

public final class commonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LoadingHelper pageHelper;
    public ProgressBar progressBar;
    public TextView statusText;
    public FragmentCallback listener;
    public Activity activity;
    /**
     * Must hold only File objects, because onBindViewHolder casts each element.
     */
    public ArrayList beans = new ArrayList();
    public Dialog dialog;
    /**
     * Final, so the same list object lives as long as the adapter; it is only cleared, never
     * replaced.
     */
    public final ArrayList selectedItems = new ArrayList();

    /**
     * Never returns null: the helper reports the unset property, and if it returns, throw null
     * raises a NullPointerException.
     */
    public final Dialog getDialog() {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            AppUtils.throwUninitializedProperty("dialog");
            throw null;
        }
        return dialog;
    }

    public final FragmentCallback getListener() {
        FragmentCallback fragmentCallback = this.listener;
        if (fragmentCallback != null) {
            return fragmentCallback;
        } else {
            // The failure names the property "mListen", not the field name listener.
            AppUtils.throwUninitializedProperty("mListen");
            throw null;
        }
    }

    public final void updateData(Activity activity, List beans) {
        AppUtils.checkParameterNotNull(beans, "beans");
        // The cast requires an ArrayList; any other List implementation fails with a
        // ClassCastException.
        this.beans = (ArrayList) beans;
        this.activity = activity;
        // Clearing here stops files chosen from the old list from still counting as selected after
        // the list is replaced.
        selectedItems.clear();
        this.notifyDataSetChanged();
    }

    public final String formatTotalSize(ArrayList list) {
        AppUtils.checkParameterNotNull(list, "list");
        // An empty list formats 0 bytes; files of 1024 and 2048 bytes sum to 3072 before
        // formatting, and File.length() adds 0 for a missing file.
        long totalSize = 0L;
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            totalSize += file.length();
        }
        String formatted = SizeFormatter.formatByteToString(totalSize);
        AppUtils.checkExpressionNotNull(formatted, "formatByteToString(totalSize.toDouble())");
        return formatted;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty instead of failing.
        return this.beans == null ? 0 : this.beans.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppUtils.checkParameterNotNull(holder, "holder");
        final ContentItemHolder mHolder = (ContentItemHolder) holder;
        final File file = (File) this.beans.get(position);
        String title = file.getName();
        mHolder.titleView.setText(title);
        String content = file.getAbsolutePath();
        mHolder.contentView.setText(content);
        String size = SizeFormatter.formatByteToString(file.length());
        mHolder.sizeView.setText(size);
        // contains relies on File.equals, which compares paths, so a separate File object for the
        // same path still shows as checked.
        if (selectedItems.contains(file)) {
            mHolder.selectView.setImageResource(R.drawable.select_checked);
        } else {
            mHolder.selectView.setImageResource(R.drawable.select_unchecked);
        }
        // A new listener on each bind ties the click to this position's file, since holders are
        // recycled across positions.
        mHolder.itemView.setOnClickListener(new ItemClickListener(this, file, mHolder, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppUtils.checkParameterNotNull(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_row, parent, false);
        AppUtils.checkExpressionNotNull(view, "from(parent.context).inf\u2026tent_item, parent, false)");
        return new ContentItemHolder(view);
    }

    /**
     * Looks up the row's views once so that binding does not repeat findViewById; each lookup is
     * checked for null before the cast.
     */
    public static final class ContentItemHolder extends RecyclerView.ViewHolder {
        public final ImageView selectView;
        public final TextView titleView;
        public final TextView contentView;
        public final TextView sizeView;

        public ContentItemHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.icon);
            AppUtils.checkExpressionNotNull(findViewById, "itemView.findViewById(R.id.icon)");
            ImageView iconView = (ImageView) findViewById;
            findViewById = itemView.findViewById(R.id.select);
            AppUtils.checkExpressionNotNull(findViewById, "itemView.findViewById(R.id.select)");
            selectView = (ImageView) findViewById;
            findViewById = itemView.findViewById(R.id.title);
            AppUtils.checkExpressionNotNull(findViewById, "itemView.findViewById(R.id.title)");
            this.titleView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.content);
            AppUtils.checkExpressionNotNull(findViewById, "itemView.findViewById(R.id.content)");
            this.contentView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.size);
            AppUtils.checkExpressionNotNull(findViewById, "itemView.findViewById(R.id.size)");
            this.sizeView = (TextView) findViewById;
        }
    }
}
