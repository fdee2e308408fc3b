/*
 * A comparator whose rule is fixed by kind at construction and applied in compare. Callers must
 * pass objects of the type that rule casts to: FileGroup for kind 2 and FileItem for the others.
 * Kinds 2 and 3 read the sort direction on every comparison, so it must stay the same for one sort
 * to be consistent.
 */
package sorting;

import common.FileGroup;
import model.FileItem;

import utils.AppUtils;

import java.util.Comparator;
import java.util.List;

/**
 * Orders of the scan results and the folder browser; kind picks the rule. 0: folders first, then by name
 * ignoring case. 2: groups by total size, 3: files by size, both largest first unless the sort setting is
 * ascending. 4: files in a group, newest first.
 */
public final class FileComparator implements Comparator<Object> {
    public final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 0: {
                FileItem x = (FileItem) a;
                FileItem y = (FileItem) b;
                // When exactly one side has type 9, that side sorts first. Otherwise names decide,
                // case ignored, so "b" comes before "C".
                if ((x.type == 9) != (y.type == 9)) {
                    return x.type == 9 ? -1 : 1;
                }
                return x.name.compareToIgnoreCase(y.name);
            }
            case 2: {
                // Each group's size is summed afresh on every comparison.
                int order = Long.compare(totalSize(((FileGroup) a).items), totalSize(((FileGroup) b).items));
                return AppUtils.isSortDescending() ? -order : order;
            }
            case 3: {
                int order = Long.compare(((FileItem) a).size, ((FileItem) b).size);
                return AppUtils.isSortDescending() ? -order : order;
            }
            // Every kind other than 0, 2 and 3 lands here, not just 4. The arguments are swapped,
            // so lastModified 2000 sorts before 1000.
            default:
                return Long.compare(((FileItem) b).lastModified, ((FileItem) a).lastModified);
        }
    }

    public static long totalSize(List<FileItem> items) {
        // An empty list totals 0.
        long size = 0;
        for (FileItem item : items) {
            size += item.size;
        }
        return size;
    }
}
