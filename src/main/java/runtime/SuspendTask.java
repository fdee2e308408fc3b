/*
 * Abstract base of the app's task blocks. It stores the completion passed at construction so that
 * subclasses can report to it or inspect it.
 */
package runtime;

import continuation.TaskCompletion;

/**
 * Base of the app's task blocks: create makes a copy tied to a completion, invokeSuspend runs the
 * body once with the previous result.
 */
public abstract class SuspendTask implements TaskCompletion {
    public final TaskCompletion completion;

    public SuspendTask(TaskCompletion completion) {
        this.completion = completion;
    }

    /**
     * The shown subclasses copy their captured fields onto the new completion and ignore value.
     */
    public abstract TaskCompletion create(Object value, TaskCompletion completion);

    public abstract Object invokeSuspend(Object result);
}
