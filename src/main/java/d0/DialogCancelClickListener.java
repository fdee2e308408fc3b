/*
 * Closes its dialog on any tap. The same class serves the rename, create and paste dialogs alike,
 * and the stored kind never changes what the tap does.
 */
package d0;

import android.app.Dialog;
import android.view.View;

/** The cancel button of a folder-browser dialog (kind 0 rename, 1 create, 2 paste). */
public final class DialogCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogCancelClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
