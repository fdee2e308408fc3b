/*
 * A single-method hook that a list screen implements to toggle its empty hint.
 */
package components;

/** Shows or hides a list screen's empty hint. */
public interface FragmentVisibilityCallback {
    void setEmptyHintVisible(boolean visible);
}
