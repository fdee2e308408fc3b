/*
 * Tests SpecialCleanActivity on two of the lists chosen by its key extra. One is the download
 * list, read from the public Downloads directory; the other is the document list, read from
 * MediaStore. The download test writes two files, selects one by clicking its row and deletes it
 * through the action view. The document test registers Media under the MediaStore authority so the
 * activity's query returns a single pdf row. Both tests wait for the adapter to fill, because the
 * lists are not full right after setup.
 */
package alterel.ui.specialclean;

import static alterel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alterel.R;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpecialCleanActivityTest {
    /**
     * Writes a zero-filled file of the given size, creating parent directories; it keeps the
     * current modification time and lets IOException fail the test.
     */
    static File file(File dir, String path, int bytes) throws IOException {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void downloadListDeletesTheSelectedFile() throws IOException {
        Application app = ApplicationProvider.getApplicationContext();
        // Adds an external volume so the public Downloads directory resolves to a usable path.
        ShadowEnvironment.addExternalDir("emulated");
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File keep = file(downloads, "keep.txt", 100);
        // Placed in a subfolder, so the list must include files below the top level of Downloads.
        File drop = file(downloads, "old/drop.zip", 2048);
        Intent intent = new Intent(app, SpecialCleanActivity.class).putExtra("key", "download");
        SpecialCleanActivity activity = Robolectric.buildActivity(SpecialCleanActivity.class, intent).setup().get();
        assertEquals("下载", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        waitFor("the download list", () -> activity.adapter.getItemCount() == 2);

        for (int i = 0; i < 2; i++) {
            // Rows can come in any order, so each one is checked by its title.
            SpecialCleanAdapter.ContentItemHolder row = (SpecialCleanAdapter.ContentItemHolder) activity.recyclerView.findViewHolderForAdapterPosition(i);
            if (row.titleView.getText().toString().equals("drop.zip")) {
                // 2048 bytes show as 2.00 KB.
                assertEquals("2.00 KB", row.sizeView.getText().toString());
                row.itemView.performClick();
            }
        }
        // The action view deletes only the selected file: the unselected one stays and the list
        // shrinks to one row.
        activity.actionView.performClick();
        assertFalse(drop.exists());
        assertTrue(keep.exists());
        assertEquals(1, activity.adapter.getItemCount());
    }

    /** The MediaStore as far as the document list asks it: rows for the MIME types it names. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, and addRow needs exactly one value per
            // column. The query must therefore ask for three columns in the order path, name and
            // size, which is how the assertions below read them.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Returns the pdf row only when a selection argument is application/pdf; queries for
            // other types get an empty cursor.
            if (Arrays.asList(args).contains("application/pdf")) {
                // 1536 bytes, which the list shows as 1.50 KB.
                cursor.addRow(new Object[]{"/sdcard/Documents/a.pdf", "a.pdf", 1536L});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider start; it keeps no state.
            return true;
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void documentListShowsTheMediaStoresDocuments() {
        ShadowEnvironment.addExternalDir("emulated");
        // Registers Media under the MediaStore authority so content resolver queries to MediaStore
        // reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SpecialCleanActivity.class).putExtra("key", "doc");
        SpecialCleanActivity activity = Robolectric.buildActivity(SpecialCleanActivity.class, intent).setup().get();
        waitFor("the document list", () -> activity.adapter.getItemCount() == 1);
        SpecialCleanAdapter.ContentItemHolder row = (SpecialCleanAdapter.ContentItemHolder) activity.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("a.pdf", row.titleView.getText().toString());
        assertEquals("/sdcard/Documents/a.pdf", row.contentView.getText().toString());
        // Title, path and size come straight from the cursor row.
        assertEquals("1.50 KB", row.sizeView.getText().toString());
    }
}
