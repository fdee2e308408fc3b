/*
 * Runs blocks through dispatchers. launch builds a child job whose parent is the scope's job, so
 * cancelling the scope stops children that have not begun. withContext instead blocks the caller
 * until the block returns on the target context. A job forwards dispatch and isDispatchNeeded to
 * the context it wraps, so it works both as a job and as a context.
 */
package coroutine;

import android.os.Looper;

import continuation.TaskCompletion;

import function.TwoArgFunction;

import kotlinx.coroutines.internal.ContextTaskScope;

import task.TaskDispatchers;

import java.util.concurrent.FutureTask;

/**
 * A launched task (a job). It runs its block once on its dispatcher unless it or its parent is
 * cancelled. A scope's context is such a job too, so cancelling a scope cancels what it launched.
 */
public class TransferTask implements TaskContext, TaskCompletion {
    public final TaskContext dispatcher;
    public final TransferTask parent;
    /**
     * The field is volatile because cancel and the start-time check may run on different threads.
     */
    public volatile boolean cancelled;

    public TransferTask(TaskContext dispatcher, TransferTask parent) {
        this.dispatcher = dispatcher;
        this.parent = parent;
    }

    public boolean isCancelled() {
        // Checks the whole chain of parents, so cancelling any ancestor cancels every descendant.
        return this.cancelled || (this.parent != null && this.parent.isCancelled());
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void dispatch(TaskContext context, Runnable block) {
        this.dispatcher.dispatch(context, block);
    }

    @Override
    public boolean isDispatchNeeded() {
        return this.dispatcher.isDispatchNeeded();
    }

    /** A scope bound to the main thread, with a job of its own. */
    public static ContextTaskScope createScope() {
        return new ContextTaskScope(new TransferTask(TaskDispatchers.getMain(), null));
    }

    /** Cancels the scope's job: tasks launched in it that have not started yet no longer run. */
    public static void cancelScope(TaskScope scope) {
        TaskContext context = scope.getCoroutineContext();
        if (context instanceof TransferTask) {
            ((TransferTask) context).cancel();
        }
    }

    /**
     * Starts block in scope: on context when one is given (mask bit 1 clear), else on the scope's
     * own context. The block gets the scope and the new task as its two arguments.
     */
    public static TransferTask launch(final TaskScope scope, TaskContext context, final TwoArgFunction block, int mask) {
        TaskContext scopeContext = scope.getCoroutineContext();
        // With bit 1 set or a null context, the scope's own context is used. For example, mask 1
        // ignores any context that was given.
        if ((mask & 1) != 0 || context == null) {
            context = scopeContext;
        }
        final TransferTask task = new TransferTask(context, scopeContext instanceof TransferTask ? (TransferTask) scopeContext : null);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked only when the block starts; a block that is already
                // running is not stopped.
                if (!task.isCancelled()) {
                    block.invoke(scope, task);
                }
            }
        };
        // A context that needs no dispatch runs the block now, on the caller's thread, before
        // launch returns.
        if (task.isDispatchNeeded()) {
            task.dispatch(task, run);
        } else {
            run.run();
        }
        return task;
    }

    /**
     * Runs block on context and returns its result to the calling thread, which waits for it. A
     * block for the main thread that is asked for on the main thread runs at once.
     */
    public static Object withContext(TaskContext context, final TwoArgFunction block, final TaskCompletion completion) {
        final ContextTaskScope scope = new ContextTaskScope(context);
        // Running in place when already on the main thread keeps the main thread from waiting on a
        // block queued behind itself.
        if (!context.isDispatchNeeded() || (context instanceof MainDispatcher && Looper.myLooper() == Looper.getMainLooper())) {
            return block.invoke(scope, completion);
        }
        FutureTask<Object> future = new FutureTask<>(() -> block.invoke(scope, completion));
        context.dispatch(context, future);
        try {
            return future.get();
        } catch (java.util.concurrent.ExecutionException e) {
            Throwable cause = e.getCause();
            // Unwraps the block's exception so the caller sees the original runtime exception;
            // checked causes are wrapped once.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before rethrowing, so callers further up can still see
            // it.
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }
}
