/*
 * Drives TestNetSpeedActivity's speed test end to end. One test runs it against a local ApiServer,
 * reads both speed labels and the downloaded file, then presses back. The other destroys the
 * screen in the middle of a run. Both expect downloadTask to end cancelled, so leaving the screen
 * in either way leaves no transfer running.
 */
package alterel.ui.testnetspeed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import alterel.R;
import alterel.TestSupport;
import server.ApiServer;
import speedtest.TransferBlock;

@RunWith(RobolectricTestRunner.class)
public class TestNetSpeedActivityTest {
    @Test
    public void timesTheDownloadAndUploadAgainstTheServerAndStopsOnBack() throws Exception {
        // The server listens on the fixed port 18080. It is stopped in the finally block so that a
        // failed assertion does not keep the port bound for later tests.
        ApiServer server = ApiServer.start(18080);
        try {
            TestNetSpeedActivity activity = Robolectric.buildActivity(TestNetSpeedActivity.class).setup().get();
            activity.findViewById(R.id.testSpeed).performClick();
            TextView download = activity.findViewById(R.id.download_speed);
            TextView upload = activity.findViewById(R.id.upload_speed);
            // Only the upload label is awaited, and the download label is then expected to end in
            // /s as well.
            TestSupport.waitFor("the upload speed", () -> upload.getText().toString().endsWith("/s"));
            assertTrue(download.getText().toString().endsWith("/s"));
            // The saved download must be exactly TransferBlock.SIZE bytes long.
            assertEquals(TransferBlock.SIZE, new File(activity.downloadFilePath).length());
            assertEquals("重新测速", ((TextView) activity.findViewById(R.id.test_speed_text)).getText().toString());

            activity.onBackPressed();
            // Idling the main looper runs any cancellation and cleanup that back posted there
            // before the checks below.
            shadowOf(getMainLooper()).idle();
            assertTrue(activity.downloadTask.isCancelled());
            assertFalse(new File(activity.downloadFilePath).exists());
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aScreenDestroyedWithoutBackCancelsTheRunningTest() {
        ActivityController<TestNetSpeedActivity> controller = Robolectric.buildActivity(TestNetSpeedActivity.class).setup();
        controller.get().findViewById(R.id.testSpeed).performClick();
        // No server is started here, and destroying the screen right after the click must still
        // cancel the task.
        controller.destroy();
        assertTrue(controller.get().downloadTask.isCancelled());
    }
}
