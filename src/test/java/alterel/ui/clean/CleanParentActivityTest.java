/*
 * Checks the picture screen that groups scanned files by folder. A folder tile shows its name and
 * file count and opens a CleanActivity list of that folder, and the filter popup reveals cache
 * groups that are hidden by default. tile lays the list out first so every holder is bound, and
 * other tests share it.
 */
package alterel.ui.clean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import alterel.R;

import app.listeners.ParentViewHolder;
import app.scan.FileScannerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import store.MusicLibrary;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CleanParentActivityTest {

    public static ParentViewHolder tile(CleanParentActivity activity, int position) {
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 4000);
        return (ParentViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void picturesShowAsFolderGroupsThatOpenTheirFiles() throws IOException {
        FileScannerTest.grantStorage();
        FileScannerTest.makeFiles(Environment.getExternalStorageDirectory());
        FileScannerTest.scan();
        Intent start = new Intent().putExtra("type", 1).putExtra("title", "图片");
        CleanParentActivity activity = Robolectric.buildActivity(CleanParentActivity.class, start).setup().get();
        // the thumbnails folder is a cache group, hidden until the filter says otherwise
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("Camera", tile(activity, 0).nameText.getText().toString());
        assertEquals("1个", tile(activity, 0).countText.getText().toString());

        tile(activity, 0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), intent.getComponent().getClassName());
        // A folder group opens its list with type 12 and the folder name as title, not with the
        // type 1 this screen was started with.
        assertEquals(12, intent.getIntExtra("type", -1));
        assertEquals("Camera", intent.getStringExtra("title"));
        CleanActivity files = Robolectric.buildActivity(CleanActivity.class, intent).setup().get();
        assertEquals(1, files.cleanAdapter.getItemCount());
        // The folder's files are also left in the shared MusicLibrary.state.extraFiles, with a.jpg
        // first.
        assertEquals("a.jpg", MusicLibrary.state.extraFiles.get(0).name);

        activity.findViewById(R.id.title_right_image).performClick();
        ((CheckBox) activity.filterPopup.getContentView().findViewById(R.id.filter_checkbox)).performClick();
        assertEquals(2, activity.adapter.getItemCount());
    }
}
