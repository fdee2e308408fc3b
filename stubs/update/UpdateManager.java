// Stand-in for the Tencent upgrade SDK (update service, not available here): it is never initialised, so no check runs.
package update;

import java.util.HashMap;
import java.util.Map;

public final class UpdateManager {
    private static final UpdateManager instance = new UpdateManager();
    public boolean initialized;
    public final Map<String, String> params = new HashMap<>();
    public final UpdateCheckProcessor processor = new UpdateCheckProcessor();

    public static UpdateManager getInstance() {
        return instance;
    }
}
