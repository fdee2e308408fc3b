package alterel.ui.specialclean;

import static alterel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpecialCleanActivityTest {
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
        ShadowEnvironment.addExternalDir("emulated");
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File keep = file(downloads, "keep.txt", 100);
        File drop = file(downloads, "old/drop.zip", 2048);
        Intent intent = new Intent(app, SpecialCleanActivity.class).putExtra("key", "download");
        SpecialCleanActivity activity = Robolectric.buildActivity(SpecialCleanActivity.class, intent).setup().get();
        assertEquals("下载", ((TextView) activity.findViewById(2131231894)).getText().toString());
        waitFor("the download list", () -> activity.adapter.getItemCount() == 2);

        for (int i = 0; i < 2; i++) {
            SpecialCleanAdapter.ContentItemHolder row = (SpecialCleanAdapter.ContentItemHolder) activity.recyclerView.findViewHolderForAdapterPosition(i);
            if (row.titleView.getText().toString().equals("drop.zip")) {
                assertEquals("2.00 KB", row.sizeView.getText().toString());
                row.itemView.performClick();
            }
        }
        activity.actionView.performClick();
        assertFalse(drop.exists());
        assertTrue(keep.exists());
        assertEquals(1, activity.adapter.getItemCount());
    }
}
