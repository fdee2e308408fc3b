/*
 * Toggles one file's selection in the cleaning list and swaps its check icon. If the adapter has a
 * callback, it then starts a SelectionTotalUpdate thread, passing 0 when every item is now
 * selected and 1 otherwise.
 */
package app.listeners;

import android.view.View;

import alterel.R;
import alterel.ui.clean.CleanAdapter;

import listeners.ItemViewHolder;

import model.FileItem;

public final class SelectClickListener implements View.OnClickListener {
   public final CleanAdapter adapter;
   public final FileItem item;
   public final ItemViewHolder holder;

   public SelectClickListener(CleanAdapter adapter, FileItem item, ItemViewHolder holder) {
      this.adapter = adapter;
      this.item = item;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      if (!this.adapter.selectedItems.contains(this.item)) {
         this.adapter.selectedItems.add(this.item);
         this.holder.checkView.setImageResource(R.drawable.selectafter);
      } else {
         this.adapter.selectedItems.remove(this.item);
         this.holder.checkView.setImageResource(R.drawable.selectbefore);
      }

      // This is true when the selection covers every item, and also when the item list is empty.
      boolean allSelected = this.adapter.selectedItems.containsAll(this.adapter.items);
      if (allSelected) {
         if (this.adapter.callback != null) {
            (new Thread(new SelectionTotalUpdate(this, 0))).start();
         }
      } else if (this.adapter.callback != null) {
         (new Thread(new SelectionTotalUpdate(this, 1))).start();
      }

      // The whole list is redrawn after each toggle, not just the clicked row.
      this.adapter.notifyDataSetChanged();
   }
}
