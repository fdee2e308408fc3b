package dialogs;

import android.content.DialogInterface;

import cache.scan.CacheScanner;

/** Kind 2: the junk-clean progress dialog is gone, so cleaning stops reporting into it. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((CacheScanner) target).progressBar = null;
        ((CacheScanner) target).progressText = null;
    }
}
