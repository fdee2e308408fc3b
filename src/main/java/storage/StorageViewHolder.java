package storage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import utils.AppUtils;

/**
 * Holder for one storage row. Every child view is looked up once here so binding does not repeat
 * icon.
 */
public final class StorageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView arrowView;
    public final LinearLayout alreadyCleanLayout;
    public final TextView contentView;
    public final ImageView iconView;
    public final LinearLayout mediaPicLayout;
    public final ImageView picFour;
    public final ImageView picOne;
    public final ImageView picThree;
    public final ImageView picTwo;
    public final TextView sizeView;
    public final TextView titleView;

    public StorageViewHolder(View view) {
        super(view);
        // Each lookup result goes through checkExpressionValue, labelled with the id's name.
        View icon = view.findViewById(2131231848);
        AppUtils.checkExpressionValue(icon, "itemView.findViewById(R.id.storage_icon)");
        // The casts require each id to be that exact view type in the row layout. A mismatch
        // throws ClassCastException when the holder is built, not at bind time.
        this.iconView = (ImageView) icon;
        View title = view.findViewById(2131231854);
        AppUtils.checkExpressionValue(title, "itemView.findViewById(R.id.storage_text_title)");
        this.titleView = (TextView) title;
        View content = view.findViewById(2131231852);
        AppUtils.checkExpressionValue(content, "itemView.findViewById(R.id.storage_text_content)");
        this.contentView = (TextView) content;
        View size = view.findViewById(2131231853);
        AppUtils.checkExpressionValue(size, "itemView.findViewById(R.id.storage_text_size)");
        this.sizeView = (TextView) size;
        View arrow = view.findViewById(2131231839);
        AppUtils.checkExpressionValue(arrow, "itemView.findViewById(R.id.storage_arrow)");
        this.arrowView = (ImageView) arrow;
        View alreadyClean = view.findViewById(2131230812);
        AppUtils.checkExpressionValue(alreadyClean, "itemView.findViewById(R.id.already_clean)");
        this.alreadyCleanLayout = (LinearLayout) alreadyClean;
        // The four picture slots are looked up by separate ids, and their numeric order differs
        // from one-two-three-four.
        View picOneView = view.findViewById(2131231712);
        AppUtils.checkExpressionValue(picOneView, "itemView.findViewById(R.id.pic_one)");
        this.picOne = (ImageView) picOneView;
        View picTwoView = view.findViewById(2131231714);
        AppUtils.checkExpressionValue(picTwoView, "itemView.findViewById(R.id.pic_two)");
        this.picTwo = (ImageView) picTwoView;
        View picThreeView = view.findViewById(2131231713);
        AppUtils.checkExpressionValue(picThreeView, "itemView.findViewById(R.id.pic_three)");
        this.picThree = (ImageView) picThreeView;
        View picFourView = view.findViewById(2131231711);
        AppUtils.checkExpressionValue(picFourView, "itemView.findViewById(R.id.pic_four)");
        this.picFour = (ImageView) picFourView;
        // mediaPicLayout is looked up independently of the four pic views. Nothing here ties them
        // together.
        View mediaPic = view.findViewById(2131231644);
        AppUtils.checkExpressionValue(mediaPic, "itemView.findViewById(R.id.media_pic)");
        this.mediaPicLayout = (LinearLayout) mediaPic;
    }

    /**
     * Getters return the same final references that are also reachable through the public fields.
     */
    public final ImageView getArrowView() {
        return this.arrowView;
    }

    public final LinearLayout getAlreadyCleanLayout() {
        return this.alreadyCleanLayout;
    }

    public final TextView getContentView() {
        return this.contentView;
    }

    public final ImageView getIconView() {
        return this.iconView;
    }

    public final LinearLayout getMediaPicLayout() {
        return this.mediaPicLayout;
    }

    public final ImageView getPicFour() {
        return this.picFour;
    }

    public final ImageView getPicOne() {
        return this.picOne;
    }

    public final ImageView getPicThree() {
        return this.picThree;
    }

    public final ImageView getPicTwo() {
        return this.picTwo;
    }

    public final TextView getSizeView() {
        return this.sizeView;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }
}
