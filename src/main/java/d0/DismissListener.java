/*
 * Reacts to nothing: onDismiss has an empty body, so anything a dialog must save has to happen
 * before it closes.
 */
package d0;

import android.content.DialogInterface;

/** A folder-browser dialog closed (kind 0 APK details, 1 rename, 3 paste); each saves its work before. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
