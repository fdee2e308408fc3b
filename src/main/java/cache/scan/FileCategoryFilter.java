/*
 * Classifies files for the junk and media scans, with behaviour picked by an integer kind. Kind 0
 * sorts a file into a numeric group type for the junk scan. Kinds 1 to 4 and any other value give
 * a fixed FileCategory from getCategory and test files in matchesCategory, mostly by MIME type.
 */
package cache.scan;

import category.FileCategory;
import filter.FileFilter;
import utils.AppUtils;

import java.io.File;

public final class FileCategoryFilter implements FileFilter {
    public final int kind;

    public FileCategoryFilter(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 also falls through to VIDEO here, but getCategory never calls this method for kind 0.
     */
    public final FileCategory defaultCategory() {
        switch (this.kind) {
            case 1:
                return FileCategory.AUDIO;
            case 2:
                return FileCategory.DOC;
            case 3:
                return FileCategory.EMOJ;
            case 4:
                return FileCategory.PIC;
            default:
                return FileCategory.VIDEO;
        }
    }

    @Override
    public final Object getCategory(File file) {
        switch (this.kind) {
            case 0:
                // log/temp files map to type 2, cache folders to type 3, other folders to 0, the rest to -1
                Integer category = -1;
                // Names are lowercased first, so app.LOG maps to 2 and a folder named ImageCache
                // maps to 3; a null or missing file stays -1.
                if (file != null && file.exists()) {
                    if (file.isFile() && (file.getName().toLowerCase().endsWith(".log") || file.getName().toLowerCase().endsWith(".temp"))) {
                        category = 2;
                    } else if (file.isDirectory() && file.getName().toLowerCase().contains("cache")) {
                        category = 3;
                    } else if (file.isDirectory()) {
                        category = 0;
                    }
                }

                return category;
            default:
                return this.defaultCategory();
        }
    }

    @Override
    public final boolean matchesCategory(File file) {
        boolean matches = false;
        switch (this.kind) {
            case 0:
                // For kind 0, only existing directories with "cache" in the name match, regardless
                // of case.
                if (file != null && file.exists() && file.isDirectory() && file.getName().toLowerCase().contains("cache")) {
                    matches = true;
                }

                return matches;
            case 1:
                // Matching is a substring test on the lowercased MIME type from
                // AppUtils.getMimeType, so a file typed audio/mpeg matches here.
                if (file != null && !file.isDirectory() && AppUtils.getMimeType(file.getAbsolutePath()).toLowerCase().contains("audio")) {
                    matches = true;
                }

                return matches;
            case 2:
                // Kinds 2 and 3 accept any non-directory without looking at its type.
                if (file != null && !file.isDirectory()) {
                    matches = true;
                }

                return matches;
            case 3:
                if (file != null && !file.isDirectory()) {
                    matches = true;
                }

                return matches;
            case 4:
                if (file != null && !file.isDirectory() && AppUtils.getMimeType(file.getAbsolutePath()).toLowerCase().contains("image")) {
                    matches = true;
                }

                return matches;
            default:
                if (file != null && !file.isDirectory() && AppUtils.getMimeType(file.getAbsolutePath()).toLowerCase().contains("video")) {
                    matches = true;
                }

                return matches;
        }
    }
}
