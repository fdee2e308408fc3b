// Stand-in for the Tencent upgrade SDK (update service, not available here): it is never initialised, so no check runs.
package task;

import java.util.HashMap;

import network.ApiClient;

/** One update check: with no update service here it reports that none could be asked. */
public final class UpdateCheckTask implements Runnable {
    public final HashMap params;
    public final ApiClient callback;

    public UpdateCheckTask(HashMap params, ApiClient callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFail(2, "NO_UPDATE_SERVICE");
    }
}
