/*
 * Holds one storage file, or one app's group of cache files, as public fields that callers set
 * directly. Identity rests on path alone, so lists and sets that use equals or hashCode treat two
 * scans of the same file as one item. FileComparator kind 0 treats type 9 as a folder.
 */
package model;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** One file found on storage, or (with children) one app's group of cache files. Equal when the paths are. */
public class FileItem {
    public String name;
    public String path;
    public Uri uri;
    public long size;
    /** Category code of the scanners and lists (1 image, 2 video, 3 apk, 4 audio …); 0 = none. */
    public int type;
    public Drawable icon;
    /** Seconds since the epoch as MediaStore gives it; -1 when unknown. */
    public long dateAdded = -1;
    /** Milliseconds since the epoch. */
    public long lastModified;
    /** Preview to show instead of the file itself (a Uri or a path); null = none. */
    public Object thumbnail;
    public String groupKey;
    public String label;
    public List<FileItem> children = new ArrayList<>();
    public long totalSize;

    @Override
    public boolean equals(Object o) {
        return o instanceof FileItem && Objects.equals(path, ((FileItem) o).path);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the path; a null path hashes to 0.
        return Objects.hashCode(path);
    }
}
