/*
 * Tests the storage scan. Files of known sizes are written under Robolectric's external storage
 * directory, and ScanHub.scanner is started as the clean tab starts it. The test then checks the
 * category lists and byte totals left in MusicLibrary.state. Other tests pin the extension mapping
 * of ScanWorker.typeOf, the orders FileComparator gives under the sort_desc setting, and
 * FileScanner's direct scan of Android/data.
 */
package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Environment;

import alterel.TestSupport;
import alterel.base.App;

import common.FileGroup;

import model.FileItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import sorting.FileComparator;

import store.MusicLibrary;
import store.ScanState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class FileScannerTest {
    /**
     * 11 MiB is 11534336 bytes. A file of this size is expected to land in largeFiles and to stay
     * out of the reported total.
     */
    static final long BIG = 11L * 1024 * 1024;
    File root;

    @Before
    public void setUp() {
        root = Environment.getExternalStorageDirectory();
        // Runs before every test, so each one starts with all-files access granted.
        grantStorage();
    }

    /** All-files access as a user grants it (Environment's check reads the first external dir). */
    public static void grantStorage() {
        ShadowEnvironment.addExternalDir("external");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    public static File write(File dir, String name, int size) throws IOException {
        // Creates any missing parent folders, then writes size zero bytes.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Starts a scan as the clean tab does and waits for the size the scanner reports at its end. */
    public static long scan() {
        // Starts at -1 so that a reported size of 0 still ends the wait.
        AtomicLong found = new AtomicLong(-1);
        ScanHub.scanner.primaryListener = new ScanProgressListener() {
            @Override
            public void onScanPath(String path) {
            }

            @Override
            public void onSizeChanged(long size) {
                found.set(size);
            }
        };
        // The listener is set before starting so no report is missed. It is cleared afterwards so
        // a later scan cannot write into this call's counter.
        ScanHub.scanner.startScan();
        TestSupport.waitFor("the scan", () -> found.get() >= 0);
        ScanHub.scanner.primaryListener = null;
        return found.get();
    }

    public static File makeFiles(File root) throws IOException {
        // The sizes per category are images 100 + 10 = 110 across two folders, video 200, apk 300,
        // document 40, audio 50, zip 60 and log 70, plus one large file.
        write(new File(root, "DCIM/Camera"), "a.jpg", 100);
        write(new File(root, "DCIM/.thumbnails"), "t.jpg", 10);
        write(new File(root, "Movies"), "b.mp4", 200);
        File download = new File(root, "Download");
        write(download, "c.apk", 300);
        write(download, "d.txt", 40);
        write(download, "e.mp3", 50);
        write(download, "f.zip", 60);
        write(download, "g.log", 70);
        File big = new File(download, "big.bin");
        // setLength makes an 11 MiB file without writing its bytes.
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(BIG);
        }
        return big;
    }

    @Test
    public void scanSortsFilesIntoCategoriesWithTheirSizes() throws IOException {
        File big = makeFiles(root);
        long size = scan();
        ScanState s = MusicLibrary.state;
        assertEquals(Arrays.asList(2, 110L), Arrays.asList(s.imageFiles.size(), s.imageSize));
        assertEquals(Arrays.asList(1, 200L), Arrays.asList(s.videoFiles.size(), s.videoSize));
        assertEquals(Arrays.asList(1, 300L), Arrays.asList(s.apkFiles.size(), s.apkSize));
        assertEquals(Arrays.asList(1, 50L), Arrays.asList(s.audios.size(), s.appJunkSize));
        assertEquals(Arrays.asList(1, 40L), Arrays.asList(s.documentFiles.size(), s.documentSize));
        assertEquals(Arrays.asList(1, 60L), Arrays.asList(s.otherFiles.size(), s.otherSize));
        assertEquals(Arrays.asList(1, 70L), Arrays.asList(s.tempFiles.size(), s.tempSize));
        assertEquals(big.getPath(), s.largeFiles.get(0).path);
        assertEquals(Arrays.asList(1, BIG), Arrays.asList(s.largeFiles.size(), s.largeSize));
        // 110 + 200 + 300 + 50 + 40 + 60 + 70 = 830, so the reported size covers every category
        // except the large file.
        assertEquals(110 + 200 + 300 + 50 + 40 + 60 + 70, size);
        // pictures are grouped by folder; the thumbnails folder is a recommended (cache) group
        assertEquals(2, s.imageGroups.size());
        for (FileGroup group : s.imageGroups) {
            assertEquals(group.key.endsWith(".thumbnails"), group.recommended);
        }
    }

    @Test
    public void aSecondScanCountsFromZero() throws IOException {
        makeFiles(root);
        scan();
        // A second scan of the same tree must leave 40, not 80, so each scan has to clear the
        // totals before counting.
        scan();
        assertEquals(40, MusicLibrary.state.documentSize);
        assertEquals(BIG, MusicLibrary.state.largeSize);
        assertEquals(1, MusicLibrary.state.largeFiles.size());
    }

    @Test
    public void typesByName() {
        // Only the last extension counts and case is ignored: "clip.MP4" and "a.apk.mp4" both give
        // 2, while "app.apk" gives 3.
        assertEquals(2, ScanWorker.typeOf("clip.MP4"));
        assertEquals(2, ScanWorker.typeOf("a.apk.mp4"));
        assertEquals(3, ScanWorker.typeOf("app.apk"));
        assertEquals(4, ScanWorker.typeOf("song.wav"));
        assertEquals(6, ScanWorker.typeOf("pack.7z"));
        assertEquals(7, ScanWorker.typeOf("x.temp"));
        assertEquals(5, ScanWorker.typeOf("data.json"));
        assertEquals(1, ScanWorker.typeOf("pic.gif"));
        assertEquals(0, ScanWorker.typeOf("raw.bin"));
    }

    @Test
    public void ordersFollowTheSortSetting() {
        FileItem small = item("b", 1, 10, 2000);
        FileItem large = item("a", 1, 20, 1000);
        FileItem folder = item("z", 9, 0, 0);
        List<FileItem> list = new ArrayList<>(Arrays.asList(small, large));
        // Under the default setting, mode 3 puts large (size 20, name a, older) before small.
        // After sort_desc is written as false, the same mode must give the reverse order.
        list.sort(new FileComparator(3));
        assertEquals(Arrays.asList(large, small), list);
        // commit() writes synchronously, so the new value is stored before the next comparator is
        // built.
        App.instance.getSharedPreferences("sp_settings", 0).edit().putBoolean("sort_desc", false).commit();
        list.sort(new FileComparator(3));
        assertEquals(Arrays.asList(small, large), list);
        list.sort(new FileComparator(4));
        assertEquals(Arrays.asList(small, large), list);
        list = new ArrayList<>(Arrays.asList(small, large, folder));
        list.sort(new FileComparator(0));
        // Mode 0 puts the type-9 item ahead of the two type-1 items, which keep their size order.
        assertEquals(Arrays.asList(folder, large, small), list);
    }

    @Test
    public void androidDataScansCountTheirSizesAndEnd() throws IOException {
        FileScanner scanner = new FileScanner();
        // This is called while nothing exists under Android/data, and it must return with
        // dataScanning cleared.
        scanner.scanAndroidDataDirectory();
        assertFalse(MusicLibrary.state.dataScanning);
        File files = new File(root, "Android/data/com.example/files");
        write(files, "a.txt", 5);
        write(files, "b.png", 7);
        long documents = MusicLibrary.state.documentSize;
        long images = MusicLibrary.state.imageSize;
        FileItem group = item("com.example", 0, 0, 0);
        // scanDirectory returns the bytes found under the package folder, 5 + 7 = 12, and adds
        // each file to its category total.
        assertEquals(12, scanner.scanDirectory(new File(root, "Android/data/com.example").getPath(), group));
        assertEquals(documents + 5, MusicLibrary.state.documentSize);
        assertEquals(images + 7, MusicLibrary.state.imageSize);
        // The probe item sets only the path; its name is null and its sizes are 0.
        assertTrue(MusicLibrary.state.documentFiles.contains(item(null, 0, 0, 0, files.getPath() + "/a.txt")));
    }

    /**
     * A shorthand that also uses the name as the path.
     */
    static FileItem item(String name, int type, long size, long modified) {
        return item(name, type, size, modified, name);
    }

    static FileItem item(String name, int type, long size, long modified, String path) {
        FileItem item = new FileItem();
        item.name = name;
        item.path = path;
        item.type = type;
        item.size = size;
        item.lastModified = modified;
        return item;
    }
}
