package continuation;

/**
 * What a task block reports to when it ends: the launched task, or the task that started it.
 */
public interface TaskCompletion {
}
