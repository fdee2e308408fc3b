/*
 * Tests the screen that lists junk categories under the wechat directory, and the background scan
 * that fills them. Each test writes files of known size and age, runs ScanWeichatJunkService
 * through Robolectric and waits for FileCategoryLists.INSTANCE.isScanning to go false before
 * reading rows or buckets. The static helpers mimeTypes, file and runScan are shared with
 * CommonOneActivityTest. The last test checks when opening GuidcleanActivity starts a new scan,
 * which depends on the SCAN_WEICHAT_JUNK_TIME preference and on the contents of the shared lists.
 */
package alterel.ui.specialappclean;

import static alterel.TestSupport.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alterel.R;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import alterel.service.ScanWeichatJunkService;
import alterel.ui.specialappclean.commonone.CommonOneActivity;

import category.FileCategory;
import data.FileCategoryLists;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import storage.StorageViewHolder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class GuidcleanActivityTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. Being long keeps multiples such
     * as 400 × DAY (34,560,000,000) from overflowing int.
     */
    static final long DAY = 24L * 60 * 60 * 1000;
    Application app;
    File wechat;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        wechat = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg");
        mimeTypes();
        FileCategoryLists.INSTANCE.isScanning = false;
    }

    /** The MIME types of the extensions the tests use (Robolectric's MimeTypeMap starts empty). */
    static void mimeTypes() {
        // Each pair is an extension followed by its MIME type, added to the shadow's map one at a
        // time.
        String[][] types = {{"jpg", "image/jpeg"}, {"png", "image/png"}, {"mp4", "video/mp4"}, {"amr", "audio/amr"}, {"pdf", "application/pdf"}};
        for (String[] type : types) {
            shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(type[0], type[1]);
        }
    }

    /**
     * Writes a zero-filled file of the given byte count, creating parent directories, and
     * backdates its modification time by age milliseconds: an age of 0 makes it current, while 40
     * × DAY makes it forty days old. A write failure fails the test.
     */
    static File file(File dir, String path, int bytes, long age) {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        file.setLastModified(System.currentTimeMillis() - age);
        return file;
    }

    /** Runs the scan the screen asked for, as the system would start the service. */
    static void runScan(Intent service) {
        // startCommand(0, 1) passes no flags and start id 1, as a first start by the system would.
        Robolectric.buildService(ScanWeichatJunkService.class, service).create().startCommand(0, 1);
        // Waits until the service reports the scan done, then drains the main looper so that
        // results posted to the UI are applied.
        waitFor("the WeChat scan", () -> !FileCategoryLists.INSTANCE.isScanning);
        shadowOf(getMainLooper()).idle();
    }

    static String size(GuidcleanActivity activity, int row) {
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(row);
        // Returns null while the row has no bound view holder, so polling callers simply retry.
        return holder == null ? null : ((StorageViewHolder) holder).sizeView.getText().toString();
    }

    GuidcleanActivity open() {
        Intent intent = new Intent(app, GuidcleanActivity.class).putExtra("key", "weichat");
        return Robolectric.buildActivity(GuidcleanActivity.class, intent).setup().get();
    }

    @Test
    public void scanFillsTheRowsAndARowOpensItsCategory() {
        file(wechat, "a1b2/image2/p1.jpg", 2048, 0);
        file(wechat, "a1b2/image2/p2.png", 1024, 40 * DAY);
        file(wechat, "a1b2/voice2/v1.amr", 512, 0);
        file(wechat, "a1b2/video/m1.mp4", 4096, 0);
        file(wechat, "a1b2/emoji/e1", 300, 0);
        file(wechat, "Download/report.pdf", 1536, 0);
        GuidcleanActivity activity = open();
        // Opening the screen queued a start of the scan service; the intent is kept so the test
        // can run that scan itself later.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ScanWeichatJunkService.class.getName(), service.getComponent().getClassName());

        // Before the scan is done a row only tells that it is still scanning.
        FileCategoryLists.INSTANCE.get(FileCategory.PIC).finished = false;
        activity.adapter.notifyDataSetChanged();
        // Waits for the refresh to lay out the first row before clicking it.
        waitFor("rows", () -> activity.recyclerView.findViewHolderForAdapterPosition(0) != null);
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A click while the bucket is unfinished only shows a toast and opens nothing.
        assertEquals(app.getString(R.string.scan_in_progress_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        runScan(service);
        // Each row sums its size in the background: wait for all five.
        String[] sizes = {"3.00 KB", "512.00 B", "4.00 KB", "300.00 B", "1.50 KB"};
        waitFor("row sizes", () -> {
            for (int row = 0; row < sizes.length; row++) {
                if (!sizes[row].equals(size(activity, row))) return false;
            }
            return true;
        });

        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonOneActivity.class.getName(), next.getComponent().getClassName());
        // After the scan the same click opens the category screen with the picture type and the
        // row's title.
        assertEquals(FileCategory.PIC, next.getSerializableExtra("type"));
        assertEquals("图片", next.getStringExtra("title"));
    }

    @Test
    public void scanSplitsFilesByAge() {
        // Ages of 1, 30 and 400 days land in the week, half-year and early lists respectively.
        File week = file(wechat, "a1b2/image2/new.jpg", 10, DAY);
        File halfYear = file(wechat, "a1b2/image2/month.jpg", 10, 30 * DAY);
        File early = file(wechat, "a1b2/image2/old.jpg", 10, 400 * DAY);
        runScan(new Intent(app, ScanWeichatJunkService.class));
        FileCategoryLists.Bucket pictures = FileCategoryLists.INSTANCE.get(FileCategory.PIC);
        assertEquals(1, pictures.weekFiles.size());
        assertEquals(week, pictures.weekFiles.get(0));
        assertEquals(halfYear, pictures.halfYearFiles.get(0));
        assertEquals(early, pictures.earlyFiles.get(0));
        // The scan stores its finish time, which the rescan rules in the next test read.
        assertTrue(app.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).getLong("SCAN_WEICHAT_JUNK_TIME", -1) > 0);
    }

    @Test
    public void rescansOnlyAfterThirtyMinutesOrWhenEmpty() {
        FileCategoryLists lists = FileCategoryLists.INSTANCE;
        // Leaves one entry in the list so that it is not empty, which isolates the time rule.
        lists.filesWeichatlist.clear();
        lists.filesWeichatlist.add(new File("x"));
        // Ten minutes ago is inside the thirty-minute window, so no scan starts.
        setLastScan(System.currentTimeMillis() - 10 * 60 * 1000);
        open();
        // getNextStartedService removes the intent it returns, so each check sees only the starts
        // made by the open() just before it.
        assertNull(shadowOf(app).getNextStartedService());

        // Thirty-one minutes ago is past the window, so a scan starts.
        setLastScan(System.currentTimeMillis() - 31 * 60 * 1000);
        open();
        assertEquals(ScanWeichatJunkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // An empty list asks for a scan too, unless one is running.
        setLastScan(System.currentTimeMillis());
        lists.filesWeichatlist.clear();
        open();
        assertEquals(ScanWeichatJunkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // With a scan already running, even an empty list starts no new one.
        lists.isScanning = true;
        open();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Uses commit so the time is stored synchronously before the next open() reads it.
     */
    void setLastScan(long time) {
        app.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).edit().putLong("SCAN_WEICHAT_JUNK_TIME", time).commit();
    }
}
