package app.ui.main;

import android.view.KeyEvent;

/**
 * Pairs a key callback with a key code. It adds no behaviour of its own.
 */
public final class KeyCallbackHolder implements l4.c {
    public final KeyEvent.Callback callback;
    public final int keyCode;

    public KeyCallbackHolder(KeyEvent.Callback callback, int i) {
        this.keyCode = i;
        this.callback = callback;
    }

}
