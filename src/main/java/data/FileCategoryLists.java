/*
 * A shared singleton that keeps one Bucket of three age-sorted file lists for each FileCategory,
 * plus a flat file list and a scanning flag. Buckets are made on first request and then kept, so
 * every accessor hands out the same lists the scan fills. The finished flags of all categories are
 * set together through setFinished.
 */
package data;

import category.FileCategory;
import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;

/** Results of the WeChat file scan: per category, the files of the last week, the last half year and earlier. */
public final class FileCategoryLists {
    public static final FileCategoryLists INSTANCE = new FileCategoryLists();

    public ArrayList<File> filesWeichatlist = new ArrayList<>();
    public volatile boolean isScanning;
    private final EnumMap<FileCategory, Bucket> buckets = new EnumMap<>(FileCategory.class);

    /**
     * Synchronized so that two threads asking for a new category at the same time get the same
     * Bucket; it never returns null.
     */
    public synchronized Bucket get(FileCategory category) {
        Bucket bucket = buckets.get(category);
        if (bucket == null) {
            bucket = new Bucket();
            buckets.put(category, bucket);
        }
        return bucket;
    }

    /** The same store under the names of the WeChat clean rows. */
    public static FileCategoryLists getInstance() { return INSTANCE; }
    public Bucket getResult(FileCategory category) { return get(category); }

    /** Whether the last scan of a category is done: false from the start of a scan until its end. */
    public boolean isPicFinished() { return get(FileCategory.PIC).finished; }
    public boolean isAudioFinished() { return get(FileCategory.AUDIO).finished; }
    public boolean isVideoFinished() { return get(FileCategory.VIDEO).finished; }
    public boolean isEmojFinished() { return get(FileCategory.EMOJ).finished; }
    public boolean isDocFinished() { return get(FileCategory.DOC).finished; }

    /**
     * Goes through get, so it also creates the Bucket of any category not yet asked for.
     */
    public void setFinished(boolean finished) {
        for (FileCategory category : FileCategory.values()) {
            get(category).finished = finished;
        }
    }

    public static final class Bucket {
        public volatile boolean finished;
        public ArrayList<File> weekFiles = new ArrayList<>();
        public ArrayList<File> halfYearFiles = new ArrayList<>();
        public ArrayList<File> earlyFiles = new ArrayList<>();

        public ArrayList<File> getWeek() { return weekFiles; }
        public ArrayList<File> getHalfYear() { return halfYearFiles; }
        public ArrayList<File> getEarly() { return earlyFiles; }
        /**
         * Primary, secondary and other return the very same list objects as week, half year and
         * early.
         */
        public ArrayList<File> getPrimaryFiles() { return weekFiles; }
        public ArrayList<File> getSecondaryFiles() { return halfYearFiles; }
        public ArrayList<File> getOtherFiles() { return earlyFiles; }
    }
}
