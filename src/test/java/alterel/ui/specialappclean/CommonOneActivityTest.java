/*
 * Exercises the per-category file screen of the special app clean flow. A real scan first fills
 * the shared FileCategoryLists, and then CommonOneActivity shows pager pages for the chosen
 * category. Tests select files through an item's mark, a row click or the select-all container,
 * check the delete summary in actionText, and press it to delete. The fixture helpers and MIME
 * setup come from GuidcleanActivityTest, so both classes use the same directory layout.
 */
package alterel.ui.specialappclean;

import static alterel.ui.specialappclean.GuidcleanActivityTest.file;
import static alterel.ui.specialappclean.GuidcleanActivityTest.runScan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import alterel.R;
import alterel.service.ScanWeichatJunkService;
import alterel.ui.specialappclean.commonadapter.commonPicAdapter;
import alterel.ui.specialappclean.commonone.CommonOneActivity;
import alterel.ui.specialappclean.commonone.CommonOneFragment;

import category.FileCategory;
import data.FileCategoryLists;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CommonOneActivityTest {
    Application app;
    File wechat;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        wechat = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg");
        GuidcleanActivityTest.mimeTypes();
        // INSTANCE is a singleton whose flag an earlier test may have left set (the rescan test
        // sets it to true), so it is reset before each test.
        FileCategoryLists.INSTANCE.isScanning = false;
    }

    /**
     * Runs the scan first so the screen finds FileCategoryLists already filled, then starts it
     * with the category and title extras.
     */
    CommonOneActivity open(FileCategory type, String title) {
        runScan(new Intent(app, ScanWeichatJunkService.class));
        Intent intent = new Intent(app, CommonOneActivity.class).putExtra("type", type).putExtra("title", title);
        return Robolectric.buildActivity(CommonOneActivity.class, intent).setup().get();
    }

    /**
     * Finds the recycler view inside the fragment of the current pager item; the grid and list
     * assertions go through it.
     */
    static RecyclerView page(CommonOneActivity activity) {
        CommonOneFragment page = (CommonOneFragment) activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem());
        return page.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Builds the expected actionText label from the common_delete_advice format, with the
     * formatted size and the file count as its two arguments.
     */
    String summary(String size, int count) {
        return app.getString(R.string.common_delete_advice, size, count);
    }

    @Test
    public void selectAllAndDeleteRemovesTheWeeksPictures() {
        File p1 = file(wechat, "a1b2/image2/p1.jpg", 1024, 0);
        File p2 = file(wechat, "a1b2/image2/p2.jpg", 1024, 0);
        File p3 = file(wechat, "a1b2/image2/p3.jpg", 2048, 0);
        // 400 days old, so the scan puts it in earlyFiles rather than on the first page; it must
        // survive the delete.
        File old = file(wechat, "a1b2/image2/old.jpg", 100, 400 * GuidcleanActivityTest.DAY);
        CommonOneActivity activity = open(FileCategory.PIC, "图片");
        assertEquals("图片", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        RecyclerView grid = page(activity);
        // Only the three fresh pictures are on the first page.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Nothing is selected yet, so the summary reads a zero size and a zero count.
        assertEquals(summary("0.00 B", 0), activity.actionText.getText().toString());

        // one picture through its mark, then all of the page
        grid.findViewHolderForAdapterPosition(((commonPicAdapter) grid.getAdapter()).data.indexOf(p3)).itemView.findViewById(R.id.storage_pic_select).performClick();
        assertEquals(summary("2.00 KB", 1), activity.actionText.getText().toString());
        // the bar follows the shown tab's selection
        activity.tabLayout.getTabAt(2).select();
        assertEquals(summary("0.00 B", 0), activity.actionText.getText().toString());
        activity.tabLayout.getTabAt(0).select();
        assertEquals(summary("2.00 KB", 1), activity.actionText.getText().toString());
        // The action container selects the whole page: 1024 + 1024 + 2048 = 4096 bytes, shown as
        // 4.00 KB for 3 files.
        activity.actionContainer.performClick();
        assertEquals(summary("4.00 KB", 3), activity.actionText.getText().toString());

        // Clicking the summary text deletes the selected files from disk and from the list, and
        // the summary resets.
        activity.actionText.performClick();
        assertFalse(p1.exists() || p2.exists() || p3.exists());
        assertTrue(old.exists());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(summary("0.00 B", 0), activity.actionText.getText().toString());
        // The old picture is still in the early bucket of the shared lists.
        assertEquals(1, FileCategoryLists.INSTANCE.get(FileCategory.PIC).earlyFiles.size());
    }

    @Test
    public void documentRowClickSelectsItForDeletion() {
        File keep = file(wechat, "Download/keep.pdf", 100, 0);
        File drop = file(wechat, "Download/drop.pdf", 300, 0);
        CommonOneActivity activity = open(FileCategory.DOC, "文件");
        RecyclerView list = page(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row order is not fixed, so the loop finds the drop.pdf row by its title and clicks the
        // whole row, which selects it.
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (((TextView) row.itemView.findViewById(R.id.title)).getText().toString().equals("drop.pdf")) {
                row.itemView.performClick();
            }
        }
        assertEquals(summary("300.00 B", 1), activity.actionText.getText().toString());
        activity.actionText.performClick();
        assertFalse(drop.exists());
        assertTrue(keep.exists());
        // Only keep.pdf remains in the list after the delete.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
