package coroutine;

/**
 * Dispatcher of the main thread; dispatch.HandlerDispatcher is the one the app uses.
 */
public abstract class MainDispatcher implements TaskContext {
}
