package coroutine;

/**
 * Loading helper a screen holds; no member is used.
 */
public class LoadingHelper {
}
