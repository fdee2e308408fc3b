/*
 * Serves requests that nobody waits on: success is ignored, and failure only logs a warning.
 */
package callback;

import android.util.Log;

import appconfig.ResponseCallback;

/** A result callback whose result nobody waits for: failures are logged. */
public final class ApiCallback implements ResponseCallback {
    public final int kind;

    public ApiCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object data) {
    }

    @Override
    public final void onFailure(String message) {
        // kind appears only in the log line, where it tells which request failed.
        Log.w("ApiCallback", "kind " + kind + " failed: " + message);
    }
}
