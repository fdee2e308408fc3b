/*
 * A two-method contract: isDispatchNeeded decides whether a block is handed to dispatch or run in
 * place.
 */
package coroutine;

/**
 * The context a task runs in. In this app's small task runtime a context is what runs a task's
 * block on its thread: a dispatcher, or a scope's job that hands the block to its dispatcher.
 */
public interface TaskContext {
    void dispatch(TaskContext context, Runnable block);

    boolean isDispatchNeeded();
}
