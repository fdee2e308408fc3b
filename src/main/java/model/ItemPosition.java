/*
 * A mutable pair of indices that locates one row of an expandable list.
 */
package model;

/** Where one row of an expandable list sits: its group and, for a child row, its index in the group. */
public class ItemPosition {
    public int groupIndex;
    public int childIndex;
}
