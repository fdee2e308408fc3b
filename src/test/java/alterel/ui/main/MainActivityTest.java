/*
 * Opens MainActivity under Robolectric to test tab title colours, the notice dialog, the back
 * hint, and the tool kit and sweep navigation. Two tests also check how matcher rules are loaded
 * from a local ApiServer into MusicLibrary.state.matchers. Those tests first reset the matchers
 * list. They start the server on port 18080 and stop it in a finally block, so a failed wait does
 * not leave the port bound for the next test.
 */
package alterel.ui.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import alterel.R;
import alterel.TestSupport;
import alterel.http.bean.MatcherBean;
import alterel.http.bean.MatcherBeans;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import scanner.MusicScanner;
import server.ApiServer;
import store.MusicLibrary;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void deviceHasExternalStorage() {
        // the clean tab asks Environment.isExternalStorageManager(), which reads the first external volume
        ShadowEnvironment.addExternalDir("emulated");
    }

    /**
     * Reads the text colour of the title TextView inside tab i's custom view, which is where the
     * selection highlight shows.
     */
    private static int titleColour(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.item_main_image_tv)).getCurrentTextColor();
    }

    @Test
    public void selectedTabTitleTakesTheHighlight() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int blue = ContextCompat.getColor(activity, R.color.background_blue);
        int grey = ContextCompat.getColor(activity, R.color.secondary_text);
        // At start tab 0 is selected and blue while tab 2 is grey.
        assertEquals(blue, titleColour(activity.tabLayout, 0));
        assertEquals(grey, titleColour(activity.tabLayout, 2));

        // Selecting tab 2 must both move the pager and swap the two colours.
        activity.tabLayout.getTabAt(2).select();

        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(grey, titleColour(activity.tabLayout, 0));
        assertEquals(blue, titleColour(activity.tabLayout, 2));
    }

    @Test
    public void noticeStaysOffAfterItsButtonAndOneBackPressOnlyHints() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());

        // After the neutral button the notice closes. A second MainActivity built after
        // ShadowDialog.reset then shows no dialog at all, which is what the null check proves.
        notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();

        assertFalse(notice.isShowing());
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        // A single back press only shows the main_back_tip toast and leaves the activity running.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.main_back_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rulesComeFromTheServerIntoTheScannersStore() throws Exception {
        // The expected rules are read as UTF-8 JSON from ApiServer.RULES_FILE, so the test follows
        // whatever that file holds.
        MatcherBeans served = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(ApiServer.RULES_FILE)), "UTF-8"), MatcherBeans.class);
        // An empty store, so any size reached below can only come from the server.
        MusicLibrary.state.matchers = new ArrayList<>();
        ApiServer server = ApiServer.start(18080);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.waitFor("the rules", () -> MusicLibrary.state.matchers.size() == served.getRows().size());
            MatcherBean probe = new MatcherBean();
            probe.setPath(served.getRows().get(0).getPath());
            // indexOf finds a probe that has only its path set, so MatcherBean equality must match
            // on the path. The stored rule must then carry the served type.
            assertEquals(served.getRows().get(0).getType(), MusicLibrary.state.matchers.get(MusicLibrary.state.matchers.indexOf(probe)).getType());
            // The scanner's scan must also return one entry per served rule once the rules have
            // been cached.
            TestSupport.waitFor("the rules' cache", () -> MusicScanner.getInstance(activity).scan().size() == served.getRows().size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void failingRulesAnswerIsLoggedAndTheCachedRulesStay() throws Exception {
        MatcherBean cached = new MatcherBean();
        cached.setPath("cached/path");
        MusicLibrary.state.matchers = new ArrayList<>(Arrays.asList(cached));
        ApiServer server = ApiServer.start(18080);
        // Swaps the rules endpoint for one that answers 500 with no body (a length of -1).
        server.http.removeContext("/api/rules/list");
        server.http.createContext("/api/rules/list", ex -> ex.sendResponseHeaders(500, -1));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.waitFor("the failure", () -> !ShadowLog.getLogsForTag("error").isEmpty());
            // The failure is logged under the "error" tag, and the one cached rule stays as it
            // was.
            assertEquals("fail: request failed", ShadowLog.getLogsForTag("error").get(0).msg);
            assertEquals(Arrays.asList(cached), MusicLibrary.state.matchers);
            assertFalse(activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void toolKitCellAndSweepOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Finds the MainFragment among the activity's fragments to reach its tool grid and sweep
        // button.
        MainFragment kit = (MainFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment).findFirst().get();

        // Cell 0 of the tool grid opens the memory booster screen.
        kit.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("alterel.ui.membooster.MemBoosterActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        kit.getView().findViewById(R.id.main_one_click_sweep).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The two zeros are PERMISSION_GRANTED for each requested permission. The test assumes the
        // sweep asks for two, and only after this result does the storage screen start.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertEquals("alterel.ui.storageclear.StorageClearActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
