package kotlinx.coroutines.internal;

import coroutine.TaskContext;
import coroutine.TaskScope;

/**
 * A scope that only holds its context (field a), as AppUtils.createScope hands it out.
 */
public final class b_2 implements TaskScope {
    public final TaskContext a;

    public b_2(TaskContext context) {
        this.a = context;
    }

    @Override
    public TaskContext getCoroutineContext() {
        return this.a;
    }
}
