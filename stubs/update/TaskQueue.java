// Stand-in for the Tencent upgrade SDK (update service, not available here): it is never initialised, so no check runs.
package update;

import java.util.ArrayDeque;

import task.UpdateCheckTask;

public final class TaskQueue {
    public final ArrayDeque<UpdateCheckTask> tasks = new ArrayDeque<>();

    /** Runs the queued checks in order. */
    public void process() {
        for (UpdateCheckTask task; ; ) {
            synchronized (tasks) {
                task = tasks.pollFirst();
            }
            if (task == null) return;
            task.run();
        }
    }
}
