/*
 * A scope exposes only its context, and launch reads it for every task.
 */
package coroutine;

/**
 * Owner of the tasks launched in it: hands its context to each of them.
 */
public interface TaskScope {
    TaskContext getCoroutineContext();
}
