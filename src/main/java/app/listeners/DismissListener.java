/*
 * Handles three dialogs closing, with kind choosing the branch and target cast to the object that
 * kind owns.
 */
package app.listeners;

import android.content.DialogInterface;

import alterel.ui.clean.CleanAdapter;

import cache.scan.CacheScanner;

/**
 * Kind 0: the APK dialog of the file list closed. Kind 1: the deletion dialog closed, which stops the deletion.
 * Kind 2: the junk-clean progress dialog is gone, so cleaning stops reporting into it.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
   public final int kind;
   public final Object target;

   public DismissListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      // Kind 0 has no branch, so closing the APK dialog does nothing here. The casts depend on
      // target being of the type its kind names.
      if (this.kind == 1) {
         Thread thread = ((CleanAdapter) this.target).loadingThread;
         // interrupt only sets the thread's flag, and the work stops when its loop next checks
         // that flag. A missing or finished thread is skipped.
         if (thread != null && thread.isAlive()) {
            thread.interrupt();
         }
      } else if (this.kind == 2) {
         ((CacheScanner) target).progressBar = null;
         ((CacheScanner) target).progressText = null;
      }
   }
}
