/*
 * Click handler that only closes the dialog, whatever the button or the kind.
 */
package permission;

import android.content.DialogInterface;

/** The permission dialog's "cancel". */
public final class PermissionNeutralListener implements DialogInterface.OnClickListener {
    public final int kind;

    public PermissionNeutralListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No permission is requested, so no permission result callback follows this button.
        dialog.dismiss();
    }
}
