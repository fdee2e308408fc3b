/*
 * Plain mutable record of one group: a name plus a path list, with sizes keyed by the entries of
 * paths.
 */
package storagedata;

import java.util.ArrayList;
import java.util.HashMap;

/** One group (folder) of pictures or videos: its name and the paths (content-URI strings on API 29+) in it. */
public final class StorageItem {
    public String name;
    public final ArrayList paths = new ArrayList();
    // byte size of each entry of paths
    public final HashMap<String, Long> sizes = new HashMap<>();
}
