/*
 * Exercises the app manager's two tabs. On the installed-apps tab, a selected app is sent to the
 * system uninstaller and dropped once its removal is broadcast. On the APK tab, files are found
 * through a fake media provider, grouped by install state and deleted from disk. setUp grants
 * storage access, adds an external volume and registers a freshly emptied FakeMediaStore; waitFor
 * then drains the main looper until each tab's background loading shows on screen.
 */
package alterel.ui.appmanager;

import static alterel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import alterel.ui.storageclear.StorageClearTest;

import androidx.recyclerview.widget.RecyclerView;

import components.AppViewHolder;
import components.ChildViewHolder;
import components.GroupViewHolder;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Environment.isExternalStorageManager() looks at the first external volume
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("volume");
        // The fake store's file list is static, so it is emptied before each test to keep earlier
        // tests' files out.
        StorageClearTest.FakeMediaStore.files.clear();
        Robolectric.buildContentProvider(StorageClearTest.FakeMediaStore.class).create("media");
    }

    /**
     * Fragments are told apart by their "key" argument: index 0 picks the "app" tab and any other
     * index picks the "apk" tab.
     */
    private AppManagerFragment tab(AppManagerActivity activity, int index) {
        return (AppManagerFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getString("key").equals(index == 0 ? "app" : "apk")).findFirst().get();
    }

    private static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel gives the row a name without needing any string resource.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static int rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Gives -1 both when no row has the name and when that row has no bound holder yet,
            // which is why the tests poll it through waitFor.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof AppViewHolder && ((AppViewHolder) holder).nameText.getText().toString().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void installedAppsAreListedAndTheChosenOneIsUninstalled() {
        install("com.example.notes", "Notes", 0);
        install("com.example.system", "SystemTool", ApplicationInfo.FLAG_SYSTEM);
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        AppManagerFragment fragment = tab(activity, 0);
        // The overlay hides once loading has finished, but rows are awaited separately because the
        // overlay can hide before the list has bound its holders.
        waitFor("apps", () -> fragment.overlay.getVisibility() == View.GONE);
        waitFor("rows", () -> rowNamed(fragment.recyclerView, "Notes") >= 0);
        // The package flagged FLAG_SYSTEM is left out of the list.
        assertEquals(-1, rowNamed(fragment.recyclerView, "SystemTool"));
        int before = fragment.appAdapter.getItemCount();

        // Clicking the row selects the app; the action button then starts the delete intent rather
        // than removing anything itself.
        fragment.recyclerView.findViewHolderForAdapterPosition(rowNamed(fragment.recyclerView, "Notes")).itemView.performClick();
        fragment.actionButton.performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());

        // The shadow package manager sends no broadcast, so the test deletes the package and
        // broadcasts ACTION_PACKAGE_REMOVED itself, as the system would.
        shadowOf(app.getPackageManager()).deletePackage("com.example.notes");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        waitFor("removal", () -> fragment.appAdapter.getItemCount() == before - 1);
        assertEquals(-1, rowNamed(fragment.recyclerView, "Notes"));
    }

    @Test
    public void apkFilesAreFoundGroupedAndTheSelectedDeleted() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        File one = StorageClearTest.make(new File(root, "Download"), "one.apk", 100);
        File two = StorageClearTest.make(new File(root, "Download"), "two.apk", 200);
        StorageClearTest.FakeMediaStore.files.add(one);
        StorageClearTest.FakeMediaStore.files.add(two);
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        AppManagerFragment fragment = tab(activity, 1);
        waitFor("apks", () -> fragment.overlay.getVisibility() == View.GONE);
        RecyclerView list = fragment.recyclerView;
        // Position 3 being bound means the two headers and both files have been laid out.
        waitFor("rows", () -> list.findViewHolderForAdapterPosition(3) != null);

        // installed group first (empty, its header hidden), then the not-installed one
        assertEquals("未安装", ((GroupViewHolder) list.findViewHolderForAdapterPosition(1)).title.getText().toString());
        assertEquals("one.apk", ((ChildViewHolder) list.findViewHolderForAdapterPosition(2)).nameText.getText().toString());
        assertEquals("two.apk", ((ChildViewHolder) list.findViewHolderForAdapterPosition(3)).nameText.getText().toString());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        fragment.uninstallButton.performClick();
        assertFalse(one.exists());
        assertTrue(two.exists());
        // Deleting one.apk leaves three positions: the two group headers and two.apk.
        waitFor("list", () -> list.getAdapter().getItemCount() == 3);

        fragment.selectAllButton.performClick();
        fragment.uninstallButton.performClick();
        assertFalse(two.exists());
        // Select all followed by delete removes the last file, and the tab then shows its empty
        // hint.
        waitFor("empty hint", () -> fragment.emptyHint.getVisibility() == View.VISIBLE);
    }
}
