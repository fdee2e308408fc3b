/*
 * Forwards a row click in the cleaning list to the adapter's listener, with the row's item and
 * position; nothing happens when no listener is set.
 */
package app.listeners;

import android.view.View;

import alterel.ui.clean.CleanAdapter;

import model.FileItem;

public final class ItemClickListener implements View.OnClickListener {
   public final CleanAdapter adapter;
   public final FileItem item;
   public final int position;

   public ItemClickListener(CleanAdapter adapter, FileItem item, int position) {
      this.adapter = adapter;
      this.item = item;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      if (this.adapter.listener != null) {
         this.adapter.listener.onItemClicked(this.item, this.position);
      }

   }
}
