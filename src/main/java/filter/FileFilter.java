package filter;

import java.io.File;

/** Sorts files into categories while a directory is walked. */
public interface FileFilter {
    Object getCategory(File file);

    boolean matchesCategory(File file);
}
