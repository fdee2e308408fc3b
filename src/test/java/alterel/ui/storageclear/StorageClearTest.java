/*
 * Tests the storage clean flow: an overview screen that starts ScanService and shows a size per
 * category, plus the list and picture-grid screens that delete selected files. Files are made on
 * Robolectric's external storage, and those the media loaders should see are also added to
 * FakeMediaStore, which is registered under the media authority. Every screen reads the shared
 * StorageStore.instance, so setUp clears its results, items and scanning flag, along with the
 * fake's file list, before each test. Deletes go through a confirmation dialog and finish in the
 * background, so tests wait for the adapter count to drop before checking the disk and the store.
 */
package alterel.ui.storageclear;

import static alterel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import alterel.service.ScanService;

import com.ruidun.jisuqinglidashi.R;

import data.StorageDataSource;
import data.StorageStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import model.StorageType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import storage.StorageViewHolder;
import storageui.StorageCommonViewHolder;
import storageui.StoragePicViewHolder;

@RunWith(RobolectricTestRunner.class)
public class StorageClearTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The singleton that every screen and ScanService share; tests read its results and loaded
     * flags directly.
     */
    private final StorageDataSource store = StorageStore.instance;
    private File root;

    /** MediaStore as the loaders and deletes see it: the files listed here, by kind of URI; _id is index + 1. */
    public static final class FakeMediaStore extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates and the test see the same list; a
         * file's index here fixes its _id.
         */
        public static final ArrayList<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String kind = uri.getPathSegments().get(1);
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                String name = file.getName();
                // images matches .jpg and .png, video matches .mp4, and every other kind is
                // treated as a query that matches .apk.
                boolean wanted = kind.equals("images") ? name.endsWith(".jpg") || name.endsWith(".png")
                        : kind.equals("video") ? name.endsWith(".mp4") : name.endsWith(".apk");
                // Skipping files that no longer exist makes a reload after a delete drop their
                // rows.
                if (!wanted || !file.exists()) {
                    continue;
                }
                // Each value goes at the index of its column in the caller's projection; columns
                // the fake does not know stay null.
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        // _id is the list index + 1, so the second file added gets id 2; delete
                        // maps it back.
                        case "_id": row[c] = i + 1; break;
                        case "_data": row[c] = file.getPath(); break;
                        case "bucket_display_name": row[c] = file.getParentFile().getName(); break;
                        case "_size": row[c] = file.length(); break;
                        default: break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The id at the end of the URI, minus one, indexes files: for id 2 it deletes
            // files.get(1). It reports one row when the file was removed and zero otherwise; the
            // selection is not read.
            return files.get((int) ContentUris.parseId(uri) - 1).delete() ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Creates the directories and a file of exactly size bytes by setting its length, without
     * writing any content, so the 11 MB and 12 MB fixtures cost no writes.
     */
    public static File make(File dir, String name, long size) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    @Before
    public void setUp() {
        // Grants both storage permissions so the screens' permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Environment.isExternalStorageManager() looks at the first external volume
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("volume");
        // All fixture files live under this root.
        root = Environment.getExternalStorageDirectory();
        // Clears the singleton's state from earlier tests so that their results, items or a set
        // scanning flag cannot leak into this one.
        store.resultsByType.clear();
        store.items.clear();
        store.scanning = false;
        FakeMediaStore.files.clear();
        // media is MediaStore's authority, so queries and deletes on MediaStore URIs reach
        // FakeMediaStore.
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
    }

    /**
     * Starts ScanService directly and waits until scanning is false and APK results exist. The
     * flag alone is false before the scan starts too, because setUp clears it and the results.
     */
    private void runScan(Intent intent) {
        Robolectric.buildService(ScanService.class, intent).create().startCommand(0, 1);
        waitFor("scan", () -> !store.scanning && store.getResults(StorageType.APK) != null);
    }

    /**
     * Reads the size label of an overview row; the row must already be bound, or the call fails
     * with a null holder.
     */
    private static String rowText(RecyclerView list, int position) {
        return ((StorageViewHolder) list.findViewHolderForAdapterPosition(position)).sizeView.getText().toString();
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void overviewShowsEachCategorySizeAndOpensItsList() throws IOException {
        // Two 1 KB pictures and a 3 KB video go into the fake so that the picture and video
        // loaders see them.
        FakeMediaStore.files.add(make(new File(root, "DCIM/Camera"), "a.jpg", 1024));
        FakeMediaStore.files.add(make(new File(root, "DCIM/Camera"), "b.jpg", 1024));
        FakeMediaStore.files.add(make(new File(root, "Movies"), "v.mp4", 3072));
        // The apk and the big file are not in the fake, so only the scan of storage itself can
        // report them.
        make(new File(root, "Download"), "x.apk", 512);
        make(new File(root, "Download"), "big.bin", 11L * 1024 * 1024);
        // An empty directory for the empty-folder results.
        new File(root, "Empty").mkdirs();

        // Setting up the overview queues ScanService; the test then runs it itself.
        StorageClearActivity activity = Robolectric.buildActivity(StorageClearActivity.class).setup().get();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ScanService.class.getName(), service.getComponent().getClassName());
        runScan(service);
        // Picture and video sizes come from the loaders, which finish separately from the scan.
        waitFor("loaders", () -> store.picLoaded && store.videoLoaded);
        RecyclerView list = activity.findViewById(R.id.storage_clear_recyclerview);
        // The h1200dp qualifier keeps all five rows on screen, so row 4 gets a view holder.
        waitFor("rows", () -> list.findViewHolderForAdapterPosition(4) != null);

        // Rows in order: pictures 1024 + 1024 = 2.00 KB, video 3072 = 3.00 KB, a category that
        // found 0 bytes, the apk at 512 B and the 11 MB big file.
        assertEquals("2.00 KB", rowText(list, 0));
        assertEquals("3.00 KB", rowText(list, 1));
        assertEquals("0.00 B", rowText(list, 2));
        assertEquals("512.00 B", rowText(list, 3));
        assertEquals("11.00 MB", rowText(list, 4));
        // The Empty directory is the one empty-folder result.
        assertEquals(1, store.getResults(StorageType.NULLDIRE).size());

        // Row 3, the apk row, opens StorageCommonActivity with its title in the title extra.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(StorageCommonActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("安装包", opened.getStringExtra("title"));
    }

    @Test
    public void recentScanWithResultsIsNotRepeated() {
        // A scan time of now and one cached item make the data count as fresh, so opening the
        // overview must not start ScanService.
        app.getSharedPreferences("sp_settings", 0).edit().putLong("SCAN_JUNK_TIME", System.currentTimeMillis()).apply();
        store.items.add(new common.CacheItem());
        Robolectric.buildActivity(StorageClearActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Presses the positive button of the latest dialog, which is the confirmation each delete asks
     * for.
     */
    private static void confirmDelete() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void categoryListDeletesTheSelectedFile() throws IOException {
        // Two files that the scan lists as big files, as the assertions below check; neither is in
        // the fake.
        File big = make(new File(root, "Movies"), "big.bin", 11L * 1024 * 1024);
        File other = make(new File(root, "Movies"), "other.bin", 12L * 1024 * 1024);
        // An empty intent is enough to run this scan.
        runScan(new Intent());
        Intent intent = new Intent(app, StorageCommonActivity.class).putExtra("title", "大文件");
        StorageCommonActivity activity = Robolectric.buildActivity(StorageCommonActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.storage_common_recyclerview);
        waitFor("rows", () -> list.findViewHolderForAdapterPosition(1) != null);
        // Row order is not fixed, so the row of big.bin is found by its title.
        int row = ((StorageCommonViewHolder) list.findViewHolderForAdapterPosition(0)).titleView.getText().equals("big.bin") ? 0 : 1;

        ((StorageCommonViewHolder) list.findViewHolderForAdapterPosition(row)).selectBox.performClick();
        TextView button = activity.findViewById(R.id.clean_delet_button);
        // The button label carries the selected size, 11.00 MB, and the count, 1.
        assertEquals("删除选中文件 11.00 MB（1个）", button.getText().toString());
        button.performClick();
        confirmDelete();

        // The delete finishes in the background; the adapter dropping to one row shows that it is
        // done.
        waitFor("delete", () -> activity.adapter.getItemCount() == 1);
        assertFalse(big.exists());
        assertTrue(other.exists());
        assertEquals("删除选中文件 0.00 B（0个）", button.getText().toString());
        // The deleted file is also gone from the store's big-file results, leaving only other.bin.
        assertEquals(1, store.getResults(StorageType.BIGFILE).size());
    }

    @Test
    public void pictureGridShowsAGroupAndDeletesTheSelectedPicture() throws IOException {
        // a and b share the Camera folder and c is in Screens, which gives two picture groups.
        File a = make(new File(root, "DCIM/Camera"), "a.jpg", 1024);
        File b = make(new File(root, "DCIM/Camera"), "b.jpg", 2048);
        File c = make(new File(root, "Pictures/Screens"), "c.png", 4096);
        FakeMediaStore.files.add(a);
        FakeMediaStore.files.add(b);
        FakeMediaStore.files.add(c);
        // The overview's loaders fill the picture results, and picLoaded shows they are done
        // before the grid screen opens.
        Robolectric.buildActivity(StorageClearActivity.class).setup();
        waitFor("pictures", () -> store.picLoaded);

        Intent intent = new Intent(app, StoragePicActivity.class).putExtra("title", "图片");
        StoragePicActivity activity = Robolectric.buildActivity(StoragePicActivity.class, intent).setup().get();
        Spinner spinner = activity.findViewById(R.id.media_spinner);
        // One spinner entry per folder; Camera comes first and holds a and b.
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("Camera", spinner.getAdapter().getItem(0));
        RecyclerView grid = activity.findViewById(R.id.storage_second_recyclerview);
        assertEquals(2, grid.getAdapter().getItemCount());

        waitFor("cells", () -> grid.findViewHolderForAdapterPosition(1) != null);
        ((StoragePicViewHolder) grid.findViewHolderForAdapterPosition(0)).selectIcon.performClick();
        TextView button = activity.findViewById(R.id.clean_delet_button);
        // Cell 0 is a, at 1024 bytes, so the label shows 1.00 KB and one picture.
        assertEquals("删除选中图片 1.00 KB（1张）", button.getText().toString());
        button.performClick();
        confirmDelete();

        // Only b remains in the Camera group.
        waitFor("delete", () -> grid.getAdapter().getItemCount() == 1);
        assertFalse(a.exists());
        assertTrue(b.exists());

        // Choosing the second group shows the single picture in Screens, c.
        spinner.setSelection(1);
        waitFor("second group", () -> activity.adapter.selectedPosition == 1);
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
