/*
 * Holds the thumbnail, name and count views of one folder-group tile, looked up once for each
 * inflated row so binding does not search the layout again.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import alterel.R;

public final class ParentViewHolder extends RecyclerView.ViewHolder {
   public final ImageView thumbnail;
   public final TextView nameText;
   public final TextView countText;

   public ParentViewHolder(View view) {
      super(view);
      // findViewById returns null if the row's layout lacks that id.
      this.thumbnail = view.findViewById(R.id.parent_thumbnail);
      this.nameText = view.findViewById(R.id.parent_name);
      this.countText = view.findViewById(R.id.parent_count);
   }
}
