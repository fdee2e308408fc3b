/*
 * Looks up the item row's four views once, when the holder is made, so binding does no searches; a
 * view missing from the layout leaves its field null.
 */
package junk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import alterel.R;

/** Item row of the junk list. */
public class JunkChildHolder extends RecyclerView.ViewHolder {
    public ImageView checkImage;
    public TextView nameText;
    /**
     * Typed as a plain View, so the layout may use any view class as the icon.
     */
    public View iconView;
    public TextView pathText;

    public JunkChildHolder(View view) {
        super(view);
        checkImage = view.findViewById(R.id.junk_child_check);
        nameText = view.findViewById(R.id.junk_child_name);
        iconView = view.findViewById(R.id.junk_child_icon);
        pathText = view.findViewById(R.id.junk_child_path);
    }
}
