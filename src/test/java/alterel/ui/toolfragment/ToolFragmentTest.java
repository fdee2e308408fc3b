/*
 * Checks ToolFragment's routing inside a real MainActivity. Clicks on rows of its toolList and
 * toolGrid must start the matching screen. The sound meter row must first show a dialog, request
 * RECORD_AUDIO through the activity, and start SoundActivity only once the grant arrives.
 * getNextStartedActivity removes the intent it returns, so each assertion sees only the screen
 * started by the click just before it.
 */
package alterel.ui.toolfragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import alterel.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolFragmentTest {

    @Before
    public void deviceHasExternalStorage() {
        // the clean tab asks Environment.isExternalStorageManager(), which reads the first external volume
        ShadowEnvironment.addExternalDir("emulated");
    }

    /**
     * Searches all fragments of the activity for the tab; get() throws NoSuchElementException if
     * MainActivity added no ToolFragment.
     */
    private static ToolFragment toolTab(MainActivity activity) {
        return (ToolFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ToolFragment).findFirst().get();
    }

    @Test
    public void toolItemsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ToolFragment tools = toolTab(activity);

        // The positions are list 0 compass, list 2 speed test and grid 1 app manager. setup() has
        // already run layout, which findViewHolderForAdapterPosition needs in order to return a
        // holder.
        tools.toolList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("alterel.ui.compass.ComPassActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tools.toolList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("alterel.ui.testnetspeed.TestNetSpeedActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tools.toolGrid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("alterel.ui.appmanager.AppManagerActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soundMeterAsksForTheMicrophoneFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ToolFragment tools = toolTab(activity);

        tools.toolList.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Without the permission, the click must start nothing and show a dialog instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog dismisses after a button click through a Handler message, so the looper is
        // idled before isShowing is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(ask.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

        // The grant is first recorded in the shadow application so that later permission checks
        // pass, since the callback alone does not change what checkSelfPermission reports. The 0
        // passed below is PackageManager.PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertEquals("alterel.ui.soundmeter.SoundActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With RECORD_AUDIO now held, a second click must go straight to SoundActivity.
        tools.toolList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("alterel.ui.soundmeter.SoundActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
