/*
 * Bundles a callback with the data it should receive so the call can be posted to another thread's
 * queue; run always calls onSuccess with that data.
 */
package task;

import appconfig.ResponseCallback;

/** Hands a server result to its callback on the thread that runs it. */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final ResponseCallback callback;
    public final Object data;

    public ResultRunnable(int kind, ResponseCallback callback, Object data) {
        this.kind = kind;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        callback.onSuccess(data);
    }
}
