/*
 * A runnable that reports the adapter's selection count and total size to its callback. The
 * callback must be set.
 */
package app.listeners;

import alterel.ui.clean.CleanAdapter;

/** Tells the list screen the selection changed: mode 0 all rows are selected, mode 1 not all. */
public final class SelectionTotalUpdate implements Runnable {
   public final SelectClickListener listener;
   public final int mode;

   public SelectionTotalUpdate(SelectClickListener listener, int mode) {
      this.listener = listener;
      this.mode = mode;
   }

   @Override
   public final void run() {
      // The adapter is reached through the click listener, so the selection is read when the
      // runnable runs, not when it was posted.
      CleanAdapter adapter = this.listener.adapter;
      adapter.callback.showTotalSize(this.mode == 0, adapter.selectedItems.size(),
              adapter.calculateTotalSize(adapter.selectedItems));
   }
}
