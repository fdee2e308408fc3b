/*
 * Has no logic, only public fields set directly by whoever builds a tile; the click listener reads
 * type and title.
 */
package a0;

/** One tile of the clean tab: a file type with its icon, title, and the count and size the scan found. */
public class CategoryItem {
    public int type;
    public int iconRes;
    public String title;
    public int count;
    public long size;
}
