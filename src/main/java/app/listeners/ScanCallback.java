/*
 * Deletes the adapter's selected files on a worker thread and reports to the UI thread as it goes,
 * then one final runnable updates every list. Kind 0 fills a kind 1 instance and reposts it after
 * every file, so each progress run reads the running totals. Kind 2 receives the same deleted list
 * and size.
 */
package app.listeners;

import common.SizeFormatter;

import alterel.ui.clean.CleanActivity;
import alterel.ui.clean.CleanAdapter;

import app.scan.ScanHub;
import app.scan.ScanWorker;

import model.FileItem;

import store.MusicLibrary;

import utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletion of the selected rows; kind 0 is the worker, kind 1 shows its progress on the UI thread, kind 2 takes
 * the deleted rows out of the list and the scan's results at the end.
 */
public final class ScanCallback implements Runnable {
   public final CleanAdapter adapter;
   public final int kind;
   public ArrayList deleted = new ArrayList();
   public long size;

   public ScanCallback(CleanAdapter adapter, int kind) {
      this.adapter = adapter;
      this.kind = kind;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            // One progress object is reused and reposted. Each run shows whatever totals are there
            // when it runs, which may already include later files.
            ScanCallback step = new ScanCallback(this.adapter, 1);
            // The loop runs over a copy, so selection changes on the UI thread during deletion
            // leave it undisturbed.
            for (Object o : new ArrayList(this.adapter.selectedItems)) {
               // An interrupt stops further deletions, but the end step below still runs for the
               // files already deleted.
               if (Thread.currentThread().isInterrupted()) {
                  break;
               }
               FileItem item = (FileItem) o;
               // Only files that AppUtils.delete reports as gone are counted. A failed file stays
               // in the lists and adds no size.
               if (AppUtils.delete(new File(item.path))) {
                  step.deleted.add(item);
                  step.size += item.size;
               }
               // Progress is posted after every file, including failed ones.
               this.adapter.activity.runOnUiThread(step);
            }
            ScanCallback end = new ScanCallback(this.adapter, 2);
            end.deleted = step.deleted;
            end.size = step.size;
            this.adapter.activity.runOnUiThread(end);
            return;
         }
         case 1:
            // Progress is the number of files deleted so far, not the number attempted.
            this.adapter.progressBar.setProgress(this.deleted.size());
            this.adapter.sizeText.setText(SizeFormatter.format(this.size));
            return;
         default:
            this.adapter.progressBar.setProgress(this.deleted.size());
            // The final count is the number of files actually deleted, and the summary pairs it
            // with the freed size.
            this.adapter.sizeText.setText("已删除" + this.deleted.size() + "个文件，释放" + SizeFormatter.format(this.size));
            for (Object o : this.deleted) {
               // Each deleted file is removed from the shared scan state so the scan screens stop
               // listing it.
               MusicLibrary.state.remove((FileItem) o);
            }
            this.adapter.items.removeAll(this.deleted);
            // When the activity's current list is a different object from the adapter's list, it
            // is pruned as well. When both are the same list, the removeAll above has already done
            // it.
            if (this.adapter.activity instanceof CleanActivity && ((CleanActivity) this.adapter.activity).currentItems != this.adapter.items) {
               ((CleanActivity) this.adapter.activity).currentItems.removeAll(this.deleted);
            }
            // finish re-sorts the results and re-reports the total size, but it skips the report
            // while either scan is still running.
            ScanWorker.finish(ScanHub.scanner, MusicLibrary.state);
            // Selection is cleared only after the lists are pruned, then the adapter redraws.
            this.adapter.selectedItems.clear();
            this.adapter.notifyDataSetChanged();
            // If a callback is set, the footer is reset to no selection and zero size.
            if (this.adapter.callback != null) {
               this.adapter.callback.showTotalSize(Boolean.FALSE, 0, SizeFormatter.format(0));
            }
      }
   }
}
