/*
 * Packs a byte count into a Runnable so it can be posted to the thread that owns the fragment's
 * views; run formats it with SizeFormatter and sets it as the summary text.
 */
package a0;

import common.SizeFormatter;

import alterel.ui.cleanfragment.CleanFragment;

/** Shows the size a finished scan found (kind 0). */
public final class SizeUpdateRunnable implements Runnable {
    public final int kind;
    public final long size;
    public final CleanFragment fragment;

    public SizeUpdateRunnable(int kind, long size, CleanFragment fragment) {
        this.kind = kind;
        this.size = size;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.summaryText.setText(SizeFormatter.format(size));
    }
}
