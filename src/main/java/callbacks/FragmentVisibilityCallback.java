/*
 * Lets a caller switch a page's loading hint on or off through one method.
 */
package callbacks;

/** A page that can show or hide its loading hint. */
public interface FragmentVisibilityCallback {
    void setLoadingVisible(boolean visible);
}
