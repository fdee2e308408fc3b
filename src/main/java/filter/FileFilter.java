/*
 * The two checks a scan makes on each File: its category, and whether it belongs to this filter.
 */
package filter;

import java.io.File;

/** Sorts files of a scan: the category a file belongs to, and whether it belongs to the filter's. */
public interface FileFilter {
    Object getCategory(File file);

    boolean matchesCategory(File file);
}
