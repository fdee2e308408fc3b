/*
 * The adapter's listeners call both methods after they change the rows or the selection.
 */
package junk;

/** Told by the junk list when a group is opened or closed and when the checked items change. */
public interface JunkSelectionListener {
    void onChildToggled(int adapterPosition);

    void updateTotalSize(boolean finishWhenEmpty);
}
