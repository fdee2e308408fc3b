/*
 * Whatever the kind, a click only dismisses the dialog: no file is touched and no list changes.
 */
package dialogs;

import android.content.DialogInterface;

/** Neutral button of the delete confirmations (kind 3 category list, 4 media grid): closes the dialog. */
public final class CancelListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
