/*
 * Wraps one TaskContext and returns it unchanged from getCoroutineContext; it starts, tracks and
 * cancels nothing itself.
 */
package kotlinx.coroutines.internal;

import coroutine.TaskContext;
import coroutine.TaskScope;

/**
 * A scope that only holds its context, as AppUtils.createScope hands it out.
 */
public final class ContextTaskScope implements TaskScope {
    public final TaskContext context;

    public ContextTaskScope(TaskContext context) {
        this.context = context;
    }

    @Override
    public TaskContext getCoroutineContext() {
        return this.context;
    }
}
