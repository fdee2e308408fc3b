/*
 * Supplies the two contexts tasks are dispatched on: every background dispatch goes to one shared
 * cached pool, and each main request builds a fresh handler-backed dispatcher on the main looper.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import coroutine.TaskContext;

import dispatch.HandlerDispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The dispatchers of the task runtime: a pool of background threads, and the main looper.
 */
public final class TaskDispatchers {
    /**
     * Daemon threads, so pool threads never keep the JVM alive; the cached pool reuses idle
     * threads and starts new ones without limit.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "task-background");
        thread.setDaemon(true);
        return thread;
    });

    private static final TaskContext DISPATCHER = new TaskContext() {
        @Override
        public void dispatch(TaskContext context, Runnable block) {
            BACKGROUND.execute(block);
        }

        @Override
        public boolean isDispatchNeeded() {
            return true;
        }
    };

    /** Background dispatcher for file and network work. */
    public static TaskContext getDispatcher() {
        return DISPATCHER;
    }

    /** Main-thread dispatcher. */
    public static TaskContext getMain() {
        return new HandlerDispatcher(new Handler(Looper.getMainLooper()), false);
    }
}
