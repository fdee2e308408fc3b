/*
 * onStartCommand starts one thread unless FileCategoryLists already reports a scan. That thread
 * walks both ROOTS folders under external storage and sorts matching files into five categories,
 * each split into three age buckets. It stores everything in FileCategoryLists and then posts the
 * event. The finally block always clears isScanning and stops the service, even when the walk
 * throws, though no event is posted then.
 */
package alterel.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import cache.scan.FileCategoryFilter;

import category.FileCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;

import messages.FileEventMessage;

import org.greenrobot.eventbus.EventBus;

import data.FileCategoryLists;

/**
 * Background scan of the WeChat folders on external storage. Files under an "emoji" folder are
 * emoji, files under a "Download" folder documents, other files audio, pictures or video by their
 * MIME type. Each category is split by age (last week, last half year, earlier) into
 * FileCategoryLists; then SCAN_WEICHAT_JUNK_TIME is saved and FileEventMessage("SCAN_WEICHAT")
 * posted.
 */
public class ScanWeichatJunkService extends Service {
    /**
     * Seven days in milliseconds is 604800000. The L suffix keeps both products in long; 182 days
     * is 15724800000 ms, which would overflow an int.
     */
    public static final long WEEK = 7L * 24 * 60 * 60 * 1000;
    public static final long HALF_YEAR = 182L * 24 * 60 * 60 * 1000;
    public static final String[] ROOTS = {"tencent/MicroMsg", "Android/data/com.tencent.mm/MicroMsg"};

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final FileCategoryLists lists = FileCategoryLists.INSTANCE;
        if (!lists.isScanning) {
            lists.isScanning = true;
            lists.setFinished(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        scan(System.currentTimeMillis());
                        EventBus.getDefault().post(new FileEventMessage("SCAN_WEICHAT"));
                    } finally {
                        lists.isScanning = false;
                        // stopSelf(startId) stops the service only if no later start has arrived
                        // since this one.
                        stopSelf(startId);
                    }
                }
            }).start();
        }
        return START_NOT_STICKY;
    }

    /**
     * now is read once, so every file's age is measured against the same moment, and the saved
     * scan time equals it.
     */
    public final void scan(long now) {
        EnumMap<FileCategory, ArrayList<File>[]> found = new EnumMap<>(FileCategory.class);
        // kinds of FileCategoryFilter: 1 audio, 2 documents, 3 emoji, 4 pictures, 5 video
        FileCategoryFilter[] media = {new FileCategoryFilter(1), new FileCategoryFilter(4), new FileCategoryFilter(5)};
        File storage = Environment.getExternalStorageDirectory();
        for (String root : ROOTS) {
            // Each root starts with the same three filters. A root missing on the device gives
            // null from listFiles and is skipped.
            walk(new File(storage, root), media, found, now);
        }
        ArrayList<File> all = new ArrayList<>();
        FileCategoryLists lists = FileCategoryLists.INSTANCE;
        // Every category's buckets are reassigned, and they are empty lists when nothing matched,
        // so old results are replaced, not merged.
        for (FileCategory category : new FileCategory[]{FileCategory.PIC, FileCategory.AUDIO, FileCategory.VIDEO, FileCategory.EMOJ, FileCategory.DOC}) {
            ArrayList<File>[] ages = ages(found, category);
            FileCategoryLists.Bucket bucket = lists.get(category);
            bucket.weekFiles = ages[0];
            bucket.halfYearFiles = ages[1];
            bucket.earlyFiles = ages[2];
            all.addAll(ages[0]);
            all.addAll(ages[1]);
            all.addAll(ages[2]);
        }
        // A file goes into at most one age list, so all holds each found file once.
        lists.filesWeichatlist = all;
        lists.setFinished(true);
        getSharedPreferences("sp_settings", MODE_PRIVATE).edit().putLong("SCAN_WEICHAT_JUNK_TIME", now).apply();
    }

    private static void walk(File dir, FileCategoryFilter[] filters, EnumMap<FileCategory, ArrayList<File>[]> found, long now) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Inside an emoji or Download folder only that one filter applies, and it carries
                // down into every subfolder because inner is passed on. A picture under Download/x
                // is therefore tested only as a document.
                FileCategoryFilter[] inner = filters;
                if (file.getName().equalsIgnoreCase("emoji")) {
                    inner = new FileCategoryFilter[]{new FileCategoryFilter(3)};
                } else if (file.getName().equalsIgnoreCase("Download")) {
                    inner = new FileCategoryFilter[]{new FileCategoryFilter(2)};
                }
                walk(file, inner, found, now);
                continue;
            }
            // Filters are tried in order and the first match wins, so a file lands in one category
            // at most. Files that no filter accepts are ignored.
            for (FileCategoryFilter filter : filters) {
                if (filter.matchesCategory(file)) {
                    long age = now - file.lastModified();
                    // Under 7 days goes to index 0, under 182 days to 1, anything older to 2. A
                    // file changed 30 days ago goes to 1. A modification time in the future gives
                    // a negative age and counts as this week.
                    ages(found, (FileCategory) filter.getCategory(file))[age < WEEK ? 0 : age < HALF_YEAR ? 1 : 2].add(file);
                    break;
                }
            }
        }
    }

    private static ArrayList<File>[] ages(EnumMap<FileCategory, ArrayList<File>[]> found, FileCategory category) {
        // Creates the three lists on first use, so callers never get null.
        ArrayList<File>[] ages = found.get(category);
        if (ages == null) {
            ages = new ArrayList[]{new ArrayList<File>(), new ArrayList<File>(), new ArrayList<File>()};
            found.put(category, ages);
        }
        return ages;
    }
}
