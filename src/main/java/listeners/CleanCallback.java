/*
 * Called with the selection state each time the selection changes.
 */
package listeners;

/** The file-list screen: shows whether all rows are selected, how many are, and their size. */
public interface CleanCallback {
    void showTotalSize(Boolean selected, int itemCount, String size);
}
