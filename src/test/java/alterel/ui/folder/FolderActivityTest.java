/*
 * Drives the folder browser under Robolectric against real files written to the emulated external
 * storage root. setUp writes one text file and three pictures, opens FolderActivity and waits for
 * the root to load, since folder loads finish later on the UI thread. The wait helpers poll until
 * the adapter holds the activity's current fileList. row lays out the RecyclerView so its view
 * holders exist, and nameDialog fills and confirms whichever dialog was shown last. The tests walk
 * through create, copy, paste, rename and delete, race a folder tap against back, and open
 * pictures in the photo viewer.
 */
package alterel.ui.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alterel.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import alterel.TestSupport;
import alterel.ui.photoview.PhotoViewActivity;

import app.scan.FileScannerTest;

import listeners.ItemViewHolder;

import model.FileItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import store.MusicLibrary;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {
    File root;
    FolderActivity activity;

    @Before
    public void setUp() throws IOException {
        root = Environment.getExternalStorageDirectory();
        FileScannerTest.write(root, "note.txt", 12);
        FileScannerTest.write(root, "photo.png", 34);
        FileScannerTest.write(root, "pic2.png", 56);
        FileScannerTest.write(root, "pic3.png", 78);
        activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        waitForFolder(root);
    }

    void waitForFolder(File folder) {
        // Both conditions are needed: the path label can already show the new folder before the
        // adapter has been handed the new list object, and the tests must not read rows until it
        // has.
        TestSupport.waitFor("folder " + folder, () -> activity.pathText.getText().toString().equals(folder.getPath())
                && activity.adapter.items == activity.fileList);
    }

    /** Waits until the list shows a row of that name (folder loads end on the UI thread). */
    void waitForRow(String name) {
        TestSupport.waitFor("row " + name, () -> activity.adapter.items == activity.fileList
                && activity.fileList.stream().anyMatch(item -> ((FileItem) item).name.equals(name)));
    }

    /**
     * A RecyclerView makes view holders only after measure and layout, so the view is given a
     * fixed 1080 by 4000 pixel size first. The loop assumes every row fits in that height, because
     * a row laid out off screen would leave a null holder.
     */
    ItemViewHolder row(String name) {
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 4000);
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            ItemViewHolder holder = (ItemViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(i);
            if (holder.nameText.getText().toString().equals(name)) {
                return holder;
            }
        }
        // Reached only when no laid-out row carries that name.
        throw new AssertionError("no row " + name);
    }

    void nameDialog(String name) {
        // Uses the most recently shown dialog, so call this right after the click that opens the
        // name dialog, before anything else shows one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name_edit)).setText(name);
        dialog.findViewById(R.id.dialog_confirm_button).performClick();
    }

    @Test
    public void createsCopiesRenamesAndDeletes() {
        activity.newFolderLayout.performClick();
        nameDialog("box");
        assertTrue(new File(root, "box").isDirectory());
        waitForRow("box");

        // Checking note.txt selects it for the copy; tapping box then opens that folder, where
        // paste puts the copy.
        row("note.txt").checkView.performClick();
        activity.copyLayout.performClick();
        row("box").itemView.performClick();
        File box = new File(root, "box");
        waitForFolder(box);
        activity.pasteLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_button).performClick();
        waitForRow("note.txt");
        // The root's note.txt is still there after the paste, which shows it was copied rather
        // than moved.
        assertTrue(new File(root, "note.txt").exists());

        row("note.txt").checkView.performClick();
        activity.moreButton.performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the more menu is the entry that opens the name dialog for renaming the checked
        // file.
        shadowOf(menu).clickOnItem(1);
        nameDialog("renamed.txt");
        assertTrue(new File(box, "renamed.txt").exists());
        waitForRow("renamed.txt");

        row("renamed.txt").checkView.performClick();
        activity.deleteLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // box held only the renamed file, so an empty list means the deletion has reached the
        // adapter.
        TestSupport.waitFor("the deletion", () -> activity.adapter.getItemCount() == 0);
        assertFalse(new File(box, "renamed.txt").exists());

        // Back from a subfolder returns to its parent instead of finishing the activity.
        activity.onBackPressed();
        waitForFolder(root);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backWhileAFolderOpensShowsOneWholeFolder() throws IOException {
        File outer = new File(root, "outer");
        File inner = new File(outer, "inner");
        // Each of the three folders gets 2000 files, so every load takes long enough for the tap
        // and the back press below to run at the same time.
        for (int i = 0; i < 2000; i++) {
            for (File dir : new File[]{root, outer, inner}) {
                FileScannerTest.write(dir, "f" + i + ".txt", 1);
            }
        }
        activity.onItemClicked(folder(outer), 0);
        waitForFolder(outer);
        Object before = activity.fileList;
        // the tap loads inner on one worker while back loads a parent on another
        activity.onItemClicked(folder(inner), 0);
        activity.onBackPressed();
        TestSupport.waitFor("one whole folder", () -> {
            String path = activity.pathText.getText().toString();
            // Passes only once the adapter has left the outer list, shows fileList, and fileList
            // matches the shown path's directory both in count and in every item's parent. A mix
            // of two folders or a half-filled list fails.
            return activity.adapter.items != before && activity.adapter.items == activity.fileList
                    && activity.fileList.size() == new File(path).list().length
                    && activity.fileList.stream().allMatch(item -> new File(((FileItem) item).path).getParent().equals(path));
        });
    }

    /**
     * Builds a bare FileItem for a directory, with only its path and type set, to pass straight to
     * onItemClicked without a tapped row.
     */
    static FileItem folder(File dir) {
        FileItem item = new FileItem();
        item.path = dir.getPath();
        item.type = 9;
        return item;
    }

    @Test
    public void picturesOpenInTheViewerAndPage() {
        // The "2/3" below expects the viewer to page through the three pictures written in setUp,
        // with index 1 being the second.
        String second = MusicLibrary.instance.images.get(1).name;
        row(second).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("folder", intent.getStringExtra("folder"));
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        // The title is the picture's name, two spaces, then its position out of the total;
        // setCurrentItem(2) moves to the third, giving "3/3".
        assertEquals(second + "  2/3", viewer.titleText.getText().toString());
        viewer.pager.setCurrentItem(2);
        assertEquals(MusicLibrary.instance.images.get(2).name + "  3/3", viewer.titleText.getText().toString());
    }
}
