/*
 * Reacts to a confirm dialog's button. In mode 0 it builds and shows a progress dialog on the
 * adapter that cannot be cancelled by touching outside, then starts a background thread. Any other
 * mode just dismisses the dialog that was clicked.
 */
package app.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import alterel.R;
import alterel.base.App;
import alterel.ui.clean.CleanAdapter;

import listeners.ActionListener;

public final class ScanDialogListener implements DialogInterface.OnClickListener {
   public final CleanAdapter adapter;
   public final int mode;

   public ScanDialogListener(CleanAdapter adapter, int mode) {

      this.mode = mode;
      this.adapter = adapter;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (mode) {
         case 0:
            // The new dialog, its progress bar and its size text are stored in adapter fields,
            // which is where the finishing button, the dismiss listener and the worker can reach
            // them.
            this.adapter.confirmDialog = new Dialog(this.adapter.activity, R.style.ConfirmDialogStyle);
            this.adapter.confirmDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_window_background);
            View v = LayoutInflater.from(App.context).inflate(R.layout.dialog_delete_progress_layout, null);

            this.adapter.progressBar = (ProgressBar) v.findViewById(R.id.delete_progress_bar);
            // There is one progress step per selected item; for example, 12 selected items give a
            // maximum of 12.
            this.adapter.progressBar.setMax(this.adapter.selectedItems.size());
            this.adapter.sizeText = (TextView) v.findViewById(R.id.delete_size_text);
            ((TextView) v.findViewById(R.id.btn_complete_dialog_home)).setOnClickListener(new ActionListener(3, this.adapter));

            this.adapter.confirmDialog.setCanceledOnTouchOutside(false);
            this.adapter.confirmDialog.setContentView(v);
            this.adapter.confirmDialog.getWindow().setGravity(Gravity.CENTER);
            this.adapter.confirmDialog.setOnDismissListener(new DismissListener(1, this.adapter));
            this.adapter.confirmDialog.show();
            // The worker thread starts only after the dialog is shown, and its handle is kept on
            // the adapter.
            this.adapter.loadingThread = new Thread(new ScanCallback(this.adapter, 0));
            this.adapter.loadingThread.start();
            return;
         default:
            dialog.dismiss();
            return;
      }
   }
}
