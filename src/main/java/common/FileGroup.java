/*
 * Holds the files that share one key together with the group's check state; items starts empty and
 * is filled by the builder.
 */
package common;

import java.util.ArrayList;
import java.util.List;
import model.FileItem;

/** Files of one folder key (images or videos grouped by app folder). */
public class FileGroup {
    public List<FileItem> items = new ArrayList<>();
    public String key;
    /** A cache folder (thumbnails): selected from the start, hidden when pictures caches are hidden. */
    public boolean recommended;
    public boolean selected;

    public List<FileItem> getItems() {
        return items;
    }
}
