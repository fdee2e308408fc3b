/*
 * RecyclerView adapter that shows one selectable row per CacheItem in beans, with title, detail
 * and size text plus a checked or unchecked mark. A row counts as checked when selectedBeans
 * contains its item. Clicks go to an ItemClickListener built from this adapter, the item and the
 * row's holder. SpecialCleanActivity assigns beans and activity and clears selectedBeans before
 * notifying the adapter.
 */
package alterel.ui.specialclean;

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

import common.CacheItem;

import coroutine.LoadingHelper;

import java.util.ArrayList;

import select.ItemClickListener;

import org.jetbrains.annotations.NotNull;

import utils.AppUtils;

public final class SpecialCleanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until assigned; getDialog refuses to return it while it is null.
     */
    public Dialog dialog;
    public Activity activity;
    public LoadingHelper loadingHelper;
    public ProgressBar progressBar;
    public TextView messageText;

    /**
     * A raw list that must hold CacheItem values, because onBindViewHolder casts each element.
     */
    public ArrayList beans = new ArrayList();
    /**
     * The list is final, so its identity never changes, and contains uses CacheItem equality to
     * decide which rows are checked.
     */
    public final ArrayList selectedBeans = new ArrayList();

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        AppUtils.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches each row view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_row, parent, false);
        AppUtils.checkNotNullExpressionValue(inflate, "from(parent.context).inf…tent_item, parent, false)");
        return new ContentItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        AppUtils.checkNotNullParameter(holder, "holder");
        ContentItemHolder contentHolder = (ContentItemHolder) holder;
        // The position indexes beans and is bounded by getItemCount, so beans must not change
        // without the adapter being notified.
        Object element = this.beans.get(position);
        AppUtils.checkNotNullExpressionValue(element, "beans!![position]");
        final CacheItem item = (CacheItem) element;

        String title = item.name;
        TextView titleTv = contentHolder.titleView;
        titleTv.setText(title);

        String content = item.detail;
        TextView contentTv = contentHolder.contentView;
        contentTv.setText(content);

        String size = item.sizeText;
        TextView sizeTv = contentHolder.sizeView;
        sizeTv.setText(size);

        // Both branches set the image because holders are recycled and would otherwise keep the
        // previous row's mark.
        if (selectedBeans.contains(item)) {
            contentHolder.selectView.setImageResource(R.drawable.select_checked);
        } else {
            contentHolder.selectView.setImageResource(R.drawable.select_unchecked);
        }
        // A fresh listener on each bind ties the click to the item now shown in this holder,
        // passing code 1.
        holder.itemView.setOnClickListener(new ItemClickListener(this, item, contentHolder, 1));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return this.beans == null ? 0 : this.beans.size();
    }

    /**
     * Returns the dialog once it is set. While it is null, the method calls
     * throwUninitializedProperty, and the following throw null guarantees it never returns without
     * a value.
     */
    public final Dialog getDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog;
        }
        AppUtils.throwUninitializedProperty("dialog");
        throw null;
    }

    /**
     * The row's views are looked up once, at creation, so binding only sets text and images.
     */
    public static final class ContentItemHolder extends RecyclerView.ViewHolder {
        public final ImageView selectView;
        public final TextView titleView;
        public final TextView contentView;
        public final TextView sizeView;

        public ContentItemHolder(View itemView) {
            super(itemView);
            // The icon view is looked up and null-checked but is not kept in a field.
            View findViewById = itemView.findViewById(R.id.icon);
            AppUtils.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.icon)");
            ImageView icon = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.select);
            AppUtils.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.select)");
            selectView = (ImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.title);
            AppUtils.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.title)");
            titleView = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.content);
            AppUtils.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.content)");
            contentView = (TextView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.size);
            AppUtils.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.size)");
            sizeView = (TextView) findViewById5;
        }
    }
}
