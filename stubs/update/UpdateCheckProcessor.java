// Stand-in for the Tencent upgrade SDK (update service, not available here): it is never initialised, so no check runs.
package update;

public final class UpdateCheckProcessor {
    public final TaskQueue queue = new TaskQueue();
}
