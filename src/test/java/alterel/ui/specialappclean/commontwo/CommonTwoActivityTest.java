/*
 * Opens CommonTwoActivity and checks its two outer tabs, the inner tabs and pager of the first
 * outer page, and that the back button finishes the activity.
 */
package alterel.ui.specialappclean.commontwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alterel.R;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonTwoActivityTest {
    @Test
    public void bigSmallScreenShowsItsTabsAndPages() {
        CommonTwoActivity activity = Robolectric.buildActivity(CommonTwoActivity.class).setup().get();
        TabLayout tabs = activity.tabLayout;
        assertEquals("大", tabs.getTabAt(0).getText().toString());
        assertEquals("小", tabs.getTabAt(1).getText().toString());
        // The inner tab layout and pager are looked up inside the first outer page's view, not in
        // the activity's own layout.
        TabLayout inner = activity.viewPager.getChildAt(0).findViewById(R.id.tab_layout);
        assertEquals("缩略图", inner.getTabAt(1).getText().toString());
        // both inner pages show: a manager shared with the outer pager finds the outer pages by tag
        ViewPager innerPager = activity.viewPager.getChildAt(0).findViewById(R.id.view_pager);
        assertEquals(2, innerPager.getChildCount());
        // Back finishes the activity rather than opening another screen.
        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
