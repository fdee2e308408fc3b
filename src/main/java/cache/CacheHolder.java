/*
 * A single static holder whose groups list is shared by reference. getGroups returns that same
 * list, so any caller's changes are seen by every other caller.
 */
package cache;

import java.util.ArrayList;
import java.util.List;

/** Holds the last APK scan: group 0 installed, group 1 not installed (grouping.CacheGroup). */
public final class CacheHolder {
    public static final CacheHolder manager = new CacheHolder();
    public final ArrayList groups = new ArrayList();

    public final List getGroups() {
        return this.groups;
    }
}
