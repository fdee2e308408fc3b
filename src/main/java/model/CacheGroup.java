/*
 * A mutable row model: items starts empty, total starts at 0L and expanded starts false.
 */
package model;

import common.CacheItem;
import java.util.ArrayList;
import java.util.List;

/** A titled, expandable group of CacheItems with their total size. */
public class CacheGroup {
    public String label;
    public List<CacheItem> items = new ArrayList<>();
    public int type;
    public boolean expanded;
    public Long total = 0L;
}
