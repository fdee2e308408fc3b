package data;

import category.FileCategory;
import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;

/** Results of the WeChat file scan: per category, the files of the last week, the last half year and earlier. */
public final class FileCategoryLists {
    public static final FileCategoryLists INSTANCE = new FileCategoryLists();

    public ArrayList<File> filesWeichatlist = new ArrayList<>();
    public boolean isScanning;
    private final EnumMap<FileCategory, Bucket> buckets = new EnumMap<>(FileCategory.class);

    public synchronized Bucket get(FileCategory category) {
        Bucket bucket = buckets.get(category);
        if (bucket == null) {
            bucket = new Bucket();
            buckets.put(category, bucket);
        }
        return bucket;
    }

    public static final class Bucket {
        public ArrayList<File> weekFiles = new ArrayList<>();
        public ArrayList<File> halfYearFiles = new ArrayList<>();
        public ArrayList<File> earlyFiles = new ArrayList<>();

        public ArrayList<File> getWeek() { return weekFiles; }
        public ArrayList<File> getHalfYear() { return halfYearFiles; }
        public ArrayList<File> getEarly() { return earlyFiles; }
    }
}
