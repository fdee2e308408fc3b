/*
 * Looks up the header's five views once, when the holder is made. The fields stay public and
 * writable for the adapter, and an id absent from the layout leaves its field null.
 */
package junk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import alterel.R;

/** Group header row of the junk list. */
public class JunkGroupHolder extends RecyclerView.ViewHolder {
    public ImageView checkImage;
    /**
     * Typed as a plain View, so the layout may use any view class for the type icon.
     */
    public View typeIcon;
    public TextView sizeText;
    public TextView titleText;
    public ImageView arrowImage;

    public JunkGroupHolder(View view) {
        super(view);
        checkImage = view.findViewById(R.id.junk_group_check);
        typeIcon = view.findViewById(R.id.junk_group_icon);
        sizeText = view.findViewById(R.id.junk_group_size);
        titleText = view.findViewById(R.id.junk_group_title);
        arrowImage = view.findViewById(R.id.junk_group_arrow);
    }
}
