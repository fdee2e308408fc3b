/*
 * A plain mutable holder for one list row, filled field by field by whoever builds the list; no
 * field is checked.
 */
package common;

import android.graphics.drawable.Drawable;

/** One row of the junk, cache, APK and app lists. */
public class CacheItem {
    public Drawable icon;
    public String name;
    public String path;
    public String packageName;
    public long size;
    public String sizeText;
    public String summary;
    public String detail;
}
