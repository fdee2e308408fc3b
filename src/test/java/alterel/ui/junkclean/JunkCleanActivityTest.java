/*
 * Tests the junk cleaner under Robolectric, from scanning to the result page. The first two tests
 * open JunkCleanActivity over files written to external storage, with usage access granted or
 * withheld through the AppOpsManager shadow. junkFileRule checks FileCategoryFilter's categories
 * directly. The app cache test runs CacheScanTask steps by hand, with a StorageStatsManager shadow
 * that reports cache sizes per uid from a static map. grantAccess, write and run are the shared
 * helpers. run keeps pumping the main looper so that results the background scan posts to it get
 * delivered.
 */
package alterel.ui.junkclean;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alterel.R;
import android.Manifest;
import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import alterel.TestSupport;
import alterel.ui.resultpage.ResultActivity;

import cache.scan.CacheScanTask;
import cache.scan.CacheScanner;
import cache.scan.FileCategoryFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import model.CacheGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanActivityTest {

    @Test
    public void findsJunkFilesAndCleansTheCheckedOnes() throws IOException {
        grantAccess(true);
        File root = Environment.getExternalStorageDirectory();
        // As junkFileRule shows, .log and .temp files fall in category 2 and a cache-named folder
        // in category 3; notes.txt matches neither, so it must survive the clean.
        File log = write(new File(root, "logs/app.log"), 1024);
        File temp = write(new File(root, "x/y/upload.temp"), 512);
        File cacheDir = new File(root, "Pictures/image_cache");
        write(new File(cacheDir, "a.bin"), 2048);
        File keep = write(new File(root, "notes.txt"), 100);

        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        TestSupport.showWindow(activity);
        run("scan results", () -> activity.adapter.groups != null);

        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(2, activity.adapter.groups.size());
        CacheGroup logs = group(activity, 2);
        assertEquals("日志与临时文件", logs.label);
        // 1024 + 512 = 1536 bytes for the log and temp group.
        assertEquals(1536L, logs.total.longValue());
        assertEquals(2048L, group(activity, 3).total.longValue());
        // 1536 + 2048 = 3584 bytes, and 3584 / 1024 shows as 3.50 KB.
        assertEquals("一键清理 3.50 KB", activity.sizeText.getText().toString());

        // Open the log group and uncheck the temp file: it stays on disk.
        int header = activity.adapter.groups.indexOf(logs);
        // Tapping the header expands the group. The count then becomes 4: the two group headers
        // plus the log group's two child rows.
        activity.recyclerView.findViewHolderForAdapterPosition(header).itemView.performClick();
        run("rows", () -> activity.adapter.getItemCount() == 4);
        // The order of the two children is not assumed: the temp row is right after the header
        // when the first item is the temp file, otherwise one row further.
        int tempRow = header + 1 + (logs.items.get(0).path.endsWith(".temp") ? 0 : 1);
        // Measure and layout here make the expanded child rows get view holders before they are
        // looked up.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 2000);
        ((junk.JunkChildHolder) activity.recyclerView.findViewHolderForAdapterPosition(tempRow)).checkImage.performClick();
        // Unchecking the 512-byte temp file leaves 3072 bytes, shown as 3.00 KB.
        assertEquals("一键清理 3.00 KB", activity.sizeText.getText().toString());

        // The size text doubles as the clean button.
        activity.sizeText.performClick();
        run("result page", () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("垃圾清理", result.getStringExtra("titleName"));
        // Checked items are deleted, the whole cache folder included. The unchecked temp file and
        // the unrelated notes.txt stay.
        assertFalse(log.exists());
        assertFalse(cacheDir.exists());
        assertTrue(temp.exists());
        assertTrue(keep.exists());

        ResultActivity page = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals("垃圾清理", ((TextView) page.findViewById(alterel.R.id.result_title)).getText().toString());
    }

    @Test
    public void waitsForUsageAccessBeforeScanning() {
        grantAccess(false);
        ActivityController<JunkCleanActivity> controller = Robolectric.buildActivity(JunkCleanActivity.class).setup();
        JunkCleanActivity activity = controller.get();
        View prompt = activity.findViewById(R.id.usage_access_layout);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // Without usage access the prompt shows and no scanner is created.
        assertNull(activity.scanner);

        prompt.findViewById(R.id.usage_access_button).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        grantAccess(true);
        // Pausing and resuming makes the activity check access again. Now that it is granted, the
        // prompt hides and the scan starts.
        controller.pause().resume();
        assertEquals(View.GONE, prompt.getVisibility());
        // Nothing to clean: the scan goes straight on to the result page.
        run("scan results", () -> activity.adapter.groups != null);
        assertEquals(ResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void junkFileRule() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        // Per these checks, category 2 is .log or .temp in any case and category 3 is a cache
        // folder such as WebCache. A plain folder gives 0, and .tmp gives -1.
        FileCategoryFilter filter = new FileCategoryFilter(0);
        assertEquals(2, filter.getCategory(write(new File(root, "A.LOG"), 1)));
        assertEquals(2, filter.getCategory(write(new File(root, "b.temp"), 1)));
        assertEquals(-1, filter.getCategory(write(new File(root, "c.tmp"), 1)));
        File cache = new File(root, "WebCache");
        cache.mkdirs();
        assertEquals(3, filter.getCategory(cache));
        assertTrue(filter.matchesCategory(cache));
        File plain = new File(root, "Download");
        plain.mkdirs();
        assertEquals(0, filter.getCategory(plain));
        // A missing file gives -1 even though its name ends in .log, unlike A.LOG, so the rule
        // also depends on the file existing on disk.
        assertEquals(-1, filter.getCategory(new File(root, "missing.log")));
    }

    @Test
    @Config(shadows = JunkCleanActivityTest.CacheStats.class)
    public void appCacheScanNeedsUsageAccessAndKeepsCachesOver16Kb() throws IOException {
        grantAccess(false);
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        activity.adapter = new JunkCleanAdapter();
        installApp(activity, "com.example.big", 10123, 20000);
        // 20000 bytes is kept and exactly 16384 bytes (16 KB) is not, so only caches strictly over
        // 16 KB count.
        installApp(activity, "com.example.small", 10124, 16384);
        CacheScanner scanner = new CacheScanner(activity);
        // Without usage access, step 0 still marks the app scan done but adds no group.
        new CacheScanTask(scanner, 0).run();
        assertTrue(scanner.appScanDone);
        assertTrue(scanner.groups.isEmpty());

        grantAccess(true);
        new CacheScanTask(scanner, 0).run();
        CacheGroup apps = (CacheGroup) scanner.groups.get(0);
        assertEquals(1, apps.items.size());
        assertEquals("com.example.big", apps.items.get(0).name);
        assertEquals(20000L, apps.total.longValue());

        // The file scan finishing second hands both results to the list.
        write(new File(Environment.getExternalStorageDirectory(), "app.log"), 10);
        // Step 1 is the file scan, which finds the 10-byte log. The app scan is already done, so
        // both groups reach the adapter once the looper idles.
        new CacheScanTask(scanner, 1).run();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, activity.adapter.groups.size());
        // 20000 + 10 = 20010 bytes, and 20010 / 1024 is about 19.54 KB.
        assertEquals("一键清理 19.54 KB", activity.sizeText.getText().toString());
    }

    /**
     * Installs a package with the given uid on the default storage volume and records the cache
     * size the CacheStats shadow will report for that uid.
     */
    static void installApp(Context context, String packageName, int uid, long cacheBytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        shadowOf(context.getPackageManager()).installPackage(info);
        CacheStats.CACHE_BYTES.put(uid, cacheBytes);
    }

    /** Cache sizes per uid, as the system's storage stats would give them. */
    @Implements(StorageStatsManager.class)
    public static class CacheStats {
        /**
         * Keyed by uid and filled by installApp. Being static, it keeps its entries from one test
         * to the next in the same run.
         */
        static final Map<Integer, Long> CACHE_BYTES = new HashMap<>();

        @Implementation
        protected StorageStats queryStatsForUid(UUID storageUuid, int uid) {
            // Builds a StorageStats through ReflectionHelpers and sets its cacheBytes field
            // directly, so the scan reads the size given to installApp.
            StorageStats stats = ReflectionHelpers.callConstructor(StorageStats.class);
            ReflectionHelpers.setField(stats, "cacheBytes", CACHE_BYTES.get(uid));
            return stats;
        }
    }

    static CacheGroup group(JunkCleanActivity activity, int type) {
        for (CacheGroup group : activity.adapter.groups) {
            if (group.type == type) {
                return group;
            }
        }
        // Fails the test when no group of that type was built.
        throw new AssertionError("no group " + type);
    }

    /**
     * Every call grants storage write and registers the external directory. Only the usage-stats
     * app-op changes: MODE_ALLOWED when usage is true, otherwise MODE_IGNORED.
     */
    static void grantAccess(boolean usage) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), usage ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    static File write(File file, int size) throws IOException {
        // Creating the parent folders lets nested paths such as x/y/upload.temp be written. The
        // file is then filled with size zero bytes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Runs the main looper, its clock moving on, until the screen gets there (background work included). */
    static void run(String what, BooleanSupplier done) {
        // Wall-clock limit of 20 seconds. Each round moves the looper's clock on by 20 ms, then
        // sleeps 2 ms of real time so the background threads can progress.
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
