/*
 * Tests the cleaning tab, hosted in a bare AppCompatActivity. On resume the tab scans the fixture
 * files and fills its totals and category tiles. Its tiles and buttons open their screens, it
 * stores its settings in sp_settings, and it asks for a document tree grant before scanning
 * Android/data. setUp resets the shared scanner's last scan time, adds the fragment with commitNow
 * and waits for the resume scan to finish. tile, summary and next read the laid-out tiles and the
 * started intents, and delete drives a CleanActivity deletion as a user would.
 */
package alterel.ui.cleanfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import alterel.R;
import alterel.TestSupport;
import alterel.base.App;
import alterel.ui.clean.CleanActivity;
import alterel.ui.clean.CleanActivityTest;
import alterel.ui.clean.CleanParentActivity;
import alterel.ui.clean.CleanParentActivityTest;
import alterel.ui.folder.FolderActivity;
import alterel.ui.junkclean.JunkCleanActivity;

import app.scan.FileScannerTest;
import app.scan.ScanHub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import store.MusicLibrary;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CleanFragmentTest {
    AppCompatActivity activity;
    CleanFragment fragment;

    @Before
    public void setUp() throws IOException {
        FileScannerTest.grantStorage();
        // a fresh start of the app: nothing scanned yet
        ScanHub.scanner.lastScanTime = 0;
        FileScannerTest.makeFiles(Environment.getExternalStorageDirectory());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() so it is in place when the activity and then the
        // fragment's views are created.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        fragment = new CleanFragment();
        // commitNow attaches the fragment synchronously, so its views exist and it is resumed
        // before the wait below begins.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Both conditions are awaited, so setUp does not go on while the status reads done but the
        // total still shows 0.00 B.
        TestSupport.waitFor("the scan on resume", () -> fragment.statusText.getText().toString().equals("扫描完成")
                && !fragment.summaryText.getText().toString().equals("0.00 B"));
    }

    View tile(int position) {
        fragment.categoryList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        fragment.categoryList.layout(0, 0, 1080, 4000);
        return fragment.categoryList.findViewHolderForAdapterPosition(position).itemView;
    }

    String summary(int position) {
        return ((TextView) tile(position).findViewById(R.id.category_summary)).getText().toString();
    }

    Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void resumeScansAndTilesShowWhatWasFound() {
        assertEquals("830.00 B", fragment.summaryText.getText().toString());
        assertTrue(fragment.usageText.getText().toString().startsWith("已用 "));
        assertTrue(fragment.availableText.getText().toString().startsWith("可用 "));
        // The byte-sized tiles add up to 200 + 110 + 40 + 50 + 70 + 300 + 60 = 830 B, the found
        // total checked above, so the 11.00 MB tile is not counted in it.
        String[] expected = {"1个，200.00 B", "2个，110.00 B", "1个，40.00 B", "1个，50.00 B", "1个，70.00 B",
                "1个，11.00 MB", "1个，300.00 B", "1个，60.00 B"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], summary(i));
        }
    }

    /** Deletes the file of that name from the list the intent opens, as a user does. */
    static void delete(Intent intent, String name) {
        CleanActivity list = Robolectric.buildActivity(CleanActivity.class, intent).setup().get();
        CleanActivityTest.row(list, name).checkView.performClick();
        list.actionText.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The deletion counts as done once the adapter's selection has emptied.
        TestSupport.waitFor("the deletion", () -> list.cleanAdapter.selectedItems.isEmpty());
    }

    @Test
    public void tilesAndTheFoundTotalFollowDeletions() {
        tile(2).performClick();
        delete(next(), "d.txt");
        // Deleting the 40 B d.txt empties the documents tile and drops the total from 830 B to 790
        // B.
        assertEquals("0个，0.00 B", summary(2));
        assertEquals("790.00 B", fragment.summaryText.getText().toString());

        // through a folder group of the pictures
        tile(1).performClick();
        CleanParentActivity groups = Robolectric.buildActivity(CleanParentActivity.class, next()).setup().get();
        CleanParentActivityTest.tile(groups, 0).itemView.performClick();
        delete(shadowOf(groups).getNextStartedActivity(), "a.jpg");
        // Deleting the 100 B a.jpg leaves only the 10 B thumbnail in the pictures tile and takes
        // the total from 790 B to 690 B.
        assertEquals("1个，10.00 B", summary(1));
        assertEquals("690.00 B", fragment.summaryText.getText().toString());
    }

    @Test
    public void progressAfterTheTabIsRemovedIsDropped() {
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // progress a scan thread had already picked up for the tab
        fragment.lastUpdateTime = 0;
        fragment.onScanPath("/sdcard/Download/late.txt");
        // There is no assertion: the test passes as long as these callbacks on a removed fragment
        // throw nothing.
        fragment.onSizeChanged(1);
    }

    @Test
    public void tilesOpenGroupsOrLists() {
        tile(1).performClick();
        Intent intent = next();
        assertEquals(CleanParentActivity.class.getName(), intent.getComponent().getClassName());
        // Pictures go to the folder groups screen with type 1, while documents go straight to a
        // list with type 5.
        assertEquals(1, intent.getIntExtra("type", -1));
        tile(2).performClick();
        intent = next();
        assertEquals(CleanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("type", -1));
        assertEquals("文档", intent.getStringExtra("title"));
    }

    @Test
    public void buttonsOpenTheirScreensAndSettings() {
        fragment.getView().findViewById(R.id.file_manager_button).performClick();
        assertEquals(FolderActivity.class.getName(), next().getComponent().getClassName());
        fragment.getView().findViewById(R.id.junk_clean_button).performClick();
        assertEquals(JunkCleanActivity.class.getName(), next().getComponent().getClassName());
        fragment.getView().findViewById(R.id.rescan_button).performClick();
        // The status changes at once on the click, before the second scan finishes.
        assertEquals("正在扫描", fragment.statusText.getText().toString());
        TestSupport.waitFor("the second scan", () -> fragment.statusText.getText().toString().equals("扫描完成"));

        fragment.settingsButton.performClick();
        assertTrue(fragment.sortPopup.isShowing());
        View popup = fragment.sortPopup.getContentView();
        ((CheckBox) popup.findViewById(R.id.scan_on_start_checkbox)).performClick();
        ((RadioButton) popup.findViewById(R.id.sort_ascending)).performClick();
        // Defaults of true make these checks fail if a key was never written, so both settings
        // must have been stored as false.
        assertFalse(App.instance.getSharedPreferences("sp_settings", 0).getBoolean("scan_when_start", true));
        assertFalse(App.instance.getSharedPreferences("sp_settings", 0).getBoolean("sort_desc", true));
    }

    @Test
    public void androidDataSwitchAsksForTheTreeAndKeepsTheGrant() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(fragment.scanSwitch.checked);
        fragment.scanSwitch.performClick();
        Intent pick = next();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
        // receiveResult delivers the picked tree as the result of the pick intent; the fragment
        // must then persist the grant and turn the setting on.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertTrue(App.instance.getSharedPreferences("sp_settings", 0).getBoolean("scan_androiddata", false));
        // The test ends only after the Android/data scan thread has stopped and the shared
        // dataScanning flag is cleared, so no scan outlives it.
        TestSupport.waitFor("the Android/data scan", () -> fragment.scanThread != null && !fragment.scanThread.isAlive()
                && !MusicLibrary.state.dataScanning);
    }
}
