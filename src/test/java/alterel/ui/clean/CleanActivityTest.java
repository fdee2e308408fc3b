/*
 * Checks the file list screen that is built for each file type from one shared scan. Each row
 * opens the viewer for its type, search narrows the rows and back restores them, and deletion
 * removes the selected files from disk and from the list. setUp creates the fixture files under
 * external storage and scans them with FileScannerTest's helpers before each test. open, row and
 * clickRow are public static so other tests can drive the same screen.
 */
package alterel.ui.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import alterel.R;
import alterel.TestSupport;
import alterel.ui.music.AudioActivity;
import alterel.ui.photoview.PhotoViewActivity;
import alterel.ui.video.SimplePlayer;

import app.scan.FileScannerTest;

import com.bifan.txtreaderlib.ui.HwTxtPlayActivity;

import listeners.ItemViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {
    File root;

    @Before
    public void setUp() throws IOException {
        root = Environment.getExternalStorageDirectory();
        FileScannerTest.grantStorage();
        FileScannerTest.makeFiles(root);
        FileScannerTest.scan();
    }

    /**
     * The type extra picks which files are listed; the tests here use 1 for pictures, 2 for video,
     * 3 for APKs, 4 for audio, 5 for text and 6 for archives.
     */
    public static CleanActivity open(int type) {
        Intent intent = new Intent().putExtra("type", type).putExtra("title", "list");
        return Robolectric.buildActivity(CleanActivity.class, intent).setup().get();
    }

    /** The row showing the file of that name. */
    public static ItemViewHolder row(CleanActivity activity, String name) {
        // Measuring and laying out a 1080 by 4000 list binds a holder for every row, because
        // findViewHolderForAdapterPosition gives null for rows that were never laid out.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 4000);
        for (int i = 0; i < activity.cleanAdapter.getItemCount(); i++) {
            // The cast assumes every row in this list is a file row.
            ItemViewHolder holder = (ItemViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(i);
            if (holder.nameText.getText().toString().equals(name)) {
                return holder;
            }
        }
        throw new AssertionError("no row " + name);
    }

    public static Intent clickRow(CleanActivity activity, String name) {
        row(activity, name).itemView.performClick();
        // Gives null when the row shows a toast or a dialog instead of starting a screen, as the
        // archive and APK rows do.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheScreenOfTheirType() {
        CleanActivity images = open(1);
        Intent intent = clickRow(images, "a.jpg");
        assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        assertTrue(viewer.titleText.getText().toString().startsWith("a.jpg  "));

        assertEquals(SimplePlayer.class.getName(), clickRow(open(2), "b.mp4").getComponent().getClassName());
        intent = clickRow(open(4), "e.mp3");
        assertEquals(AudioActivity.class.getName(), intent.getComponent().getClassName());
        // The shadow media player needs media info for a path before it can prepare it; this gives
        // the audio file a 1000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(root, "Download/e.mp3").getPath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioActivity player = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
        assertEquals("e.mp3", ((TextView) player.findViewById(R.id.current_title)).getText().toString());
        intent = clickRow(open(5), "d.txt");
        assertEquals(HwTxtPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(root, "Download/d.txt").getPath(), intent.getStringExtra("FilePath"));
        clickRow(open(6), "f.zip");
        assertEquals("暂不支持解压文件", ShadowToast.getTextOfLatestToast());

        CleanActivity apks = open(3);
        clickRow(apks, "c.apk");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("c.apk", ((TextView) dialog.findViewById(R.id.apk_file_name)).getText().toString());
        assertEquals("安装状态：未安装", ((TextView) dialog.findViewById(R.id.apk_install_status)).getText().toString());
        dialog.findViewById(R.id.apk_install_button).performClick();
        intent = shadowOf(apks).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // Another app opens it: a content Uri with a read grant, not a file path.
        assertEquals("content", intent.getData().getScheme());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void searchNarrowsTheRows() {
        CleanActivity activity = open(1);
        // Two pictures are listed, a.jpg and t.jpg; only t.jpg contains "t.", so the query leaves
        // one row.
        assertEquals(2, activity.cleanAdapter.getItemCount());
        activity.findViewById(R.id.title_right_image).performClick();
        assertEquals(View.VISIBLE, activity.searchPanel.getVisibility());
        activity.searchView.setQuery("t.", false);
        assertEquals(1, activity.cleanAdapter.getItemCount());
        row(activity, "t.jpg");
        // The first back press closes the search panel and restores the full list instead of
        // finishing the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.searchPanel.getVisibility());
        assertEquals(2, activity.cleanAdapter.getItemCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deleteRemovesTheSelectedFilesFromDiskAndList() {
        CleanActivity activity = open(1);
        File picture = new File(root, "DCIM/Camera/a.jpg");
        // The title's delete-all frame toggles selection of every row. The first click selects
        // both pictures (110 B). The second click clears the selection so a.jpg can be checked
        // alone, giving 100 B and leaving t.jpg at 10 B.
        activity.findViewById(R.id.title_delete_all_frame).performClick();
        TestSupport.waitFor("the summary", () -> activity.actionText.getText().toString().equals("删除 110.00 B（2个）"));
        activity.findViewById(R.id.title_delete_all_frame).performClick();
        row(activity, "a.jpg").checkView.performClick();
        TestSupport.waitFor("the summary", () -> activity.actionText.getText().toString().equals("删除 100.00 B（1个）"));

        activity.actionText.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The deletion is awaited by the row count falling to 1, with only t.jpg left.
        TestSupport.waitFor("the deletion", () -> activity.cleanAdapter.getItemCount() == 1);
        Dialog progress = activity.cleanAdapter.confirmDialog;
        assertFalse(picture.exists());
        // Only the checked file is deleted; the thumbnail under DCIM/.thumbnails stays on disk.
        assertTrue(new File(root, "DCIM/.thumbnails/t.jpg").exists());
        assertEquals("已删除1个文件，释放100.00 B", ((TextView) progress.findViewById(R.id.delete_size_text)).getText().toString());
        // After the deletion the selection is empty, so the summary reads zero.
        assertEquals("删除 0.00 B（0个）", activity.actionText.getText().toString());
        // Closing the progress dialog leaves the screen showing the remaining t.jpg row.
        progress.findViewById(R.id.btn_complete_dialog_home).performClick();
        assertFalse(progress.isShowing());
        assertNotNull(row(activity, "t.jpg"));
    }
}
