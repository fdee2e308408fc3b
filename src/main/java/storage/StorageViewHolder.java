/*
 * Holds the views of one storage list row: icon, title, content and size texts, an arrow, an
 * already-clean layout, a media layout and four picture slots. The constructor looks each one up
 * once by id, checks it through AppUtils.checkExpressionValue and casts it to its widget type.
 * After that, the fields are final, so binding code reads the same view objects for the holder's
 * whole life.
 */
package storage;

import alterel.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import utils.AppUtils;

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

    /**
     * The itemView layout must contain all eleven ids. Each result goes to checkExpressionValue
     * with its source expression as the label before the cast. A view of another widget type fails
     * the cast with a ClassCastException.
     */
    public StorageViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.storage_icon);
        AppUtils.checkExpressionValue(findViewById, "itemView.findViewById(R.id.storage_icon)");
        this.iconView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.storage_text_title);
        AppUtils.checkExpressionValue(findViewById2, "itemView.findViewById(R.id.storage_text_title)");
        this.titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.storage_text_content);
        AppUtils.checkExpressionValue(findViewById3, "itemView.findViewById(R.id.storage_text_content)");
        this.contentView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.storage_text_size);
        AppUtils.checkExpressionValue(findViewById4, "itemView.findViewById(R.id.storage_text_size)");
        this.sizeView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.storage_arrow);
        AppUtils.checkExpressionValue(findViewById5, "itemView.findViewById(R.id.storage_arrow)");
        this.arrowView = (ImageView) findViewById5;
        View findViewById6 = view.findViewById(R.id.already_clean);
        AppUtils.checkExpressionValue(findViewById6, "itemView.findViewById(R.id.already_clean)");
        this.alreadyCleanLayout = (LinearLayout) findViewById6;
        // pic_one through pic_four are four separate ImageViews. Binding code picks among them by
        // getter, not by index.
        View findViewById7 = view.findViewById(R.id.pic_one);
        AppUtils.checkExpressionValue(findViewById7, "itemView.findViewById(R.id.pic_one)");
        this.picOne = (ImageView) findViewById7;
        View findViewById8 = view.findViewById(R.id.pic_two);
        AppUtils.checkExpressionValue(findViewById8, "itemView.findViewById(R.id.pic_two)");
        this.picTwo = (ImageView) findViewById8;
        View findViewById9 = view.findViewById(R.id.pic_three);
        AppUtils.checkExpressionValue(findViewById9, "itemView.findViewById(R.id.pic_three)");
        this.picThree = (ImageView) findViewById9;
        View findViewById10 = view.findViewById(R.id.pic_four);
        AppUtils.checkExpressionValue(findViewById10, "itemView.findViewById(R.id.pic_four)");
        this.picFour = (ImageView) findViewById10;
        View findViewById11 = view.findViewById(R.id.media_pic);
        AppUtils.checkExpressionValue(findViewById11, "itemView.findViewById(R.id.media_pic)");
        this.mediaPicLayout = (LinearLayout) findViewById11;
    }

    /**
     * RecyclerView reuses a holder for different positions. Whatever sets these views, such as
     * visibility or an image, must be set again on each bind, or the last row's state shows.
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

    /**
     * Like the other getters, this only returns the field found in the constructor and does no
     * lookup.
     */
    public final TextView getTitleView() {
        return this.titleView;
    }
}
