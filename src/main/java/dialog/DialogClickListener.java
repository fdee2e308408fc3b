/*
 * One listener class for several dialog buttons; every kind dismisses the dialog, and kind 2 first
 * turns the flag off.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import alterel.base.App;

/** Dialog buttons; kind 2 is the home notice's "不再提醒": the notice stays off from now on. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 2) {
            // commit writes the preference synchronously on the calling thread before the dialog
            // is dismissed.
            App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).edit()
                    .putBoolean("AD_DIALOG", false).commit();
        }
        dialog.dismiss();
    }
}
