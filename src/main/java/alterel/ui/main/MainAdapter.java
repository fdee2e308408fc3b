/*
 * Binds SectionItem entries into a two-column grid. Each cell is given the width
 * AppUtils.getItemWidth returns for two columns and dip_15 spacing. Its icon and title are resized
 * on screens whose height-to-width ratio is below 1.8, and it is filled with the item's title
 * string and background drawable. Each cell also gets a MainItemClickListener holding the adapter
 * and its position. The owner assigns items directly and must call notifyDataSetChanged
 * afterwards. While items is null or empty, the grid shows nothing.
 */
package alterel.ui.main;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import home.ItemActionHandler;
import app.ui.main.MainItemClickListener;
import app.ui.main.MainItemViewHolder;
import app.ui.main.SectionItem;

import alterel.R;
import alterel.base.App;

import utils.AppUtils;

import g5.ViewInflater;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final ItemActionHandler clickListener;
    /**
     * Public and assigned without copying. It may be null before assignment, and getItemCount then
     * reports 0.
     */
    public List<SectionItem> items;

    public MainAdapter(FragmentActivity activity, ItemActionHandler l) {
        this.activity = activity;
        this.clickListener = l;
    }

// Return the number of total layout items
    @Override
    public final int getItemCount() {
        return AppUtils.isEmpty(this.items) ? 0 :
                this.items.size();
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainItemViewHolder item = (MainItemViewHolder) holder;
        // The estimated control initialization width is half the screen width
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        int space = App.instance.getResources()
                        .getDimensionPixelSize(R.dimen.dip_15);
        // The values 2 and dip_15 match the column count and spacing MainFragment gives its
        // GridSpacingItemDecoration, so the width passed here is computed from the grid's own
        // column count and spacing.
        lp.width = AppUtils.getItemWidth(this.activity, 2, space);

        // Despite its name, ratio holds the screen width, and the test divides height by it.
        // Example: 2340/1080 ≈ 2.17 keeps the default sizes, while 1920/1080 ≈ 1.78 takes the else
        // branch and sets the icon to dip_90 by main_icon_height and the title height to dip_70.
        float ratio = AppUtils.getScreenWidth(this.activity);
        // When the height to width ratio is greater than or equal to 1.8, the default scaling ratio is adopted
        if (AppUtils.getScreenHeight(this.activity)/ratio>=1.8) {

        } else { // For cell phones with a height to width ratio less than 1.8, adjust the scaling ratio
            AppUtils.setViewSize(item.icon, App.instance.getResources()
                            .getDimensionPixelSize(R.dimen.dip_90), App.instance.getResources()
                            .getDimensionPixelSize(R.dimen.main_icon_height));
            int height = App.instance.getResources()
                            .getDimensionPixelSize(R.dimen.dip_70);
            AppUtils.setViewSize(item.title, 0, height);
        }
        // The edited params are set back so the new width takes effect on this item view.
        holder.itemView.setLayoutParams(lp);

        // set description
        item.title.setText(this.items.get(position)
                                 .titleRes);
        // Set the background image
        Drawable drawable = ResourcesCompat.getDrawable(App.instance.getResources(), this.items.get(position)
                .iconRes, null);
        item.icon.setBackground(drawable);

        // A new listener is made on each bind and captures the position at bind time. Replacing
        // items therefore needs notifyDataSetChanged so every cell is rebound with its current
        // position.
        item.itemView.setOnClickListener(new MainItemClickListener(this,
                position));
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is ignored and every cell uses
        // item_activity_main.
        View v = ViewInflater.inflate(parent, R.layout.item_activity_main, parent, false);
        return new MainItemViewHolder(v);
    }
}
