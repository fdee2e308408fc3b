/*
 * Tests the splash screen's first-run consent dialog and its later-run path. On a first run the
 * dialog shows an agreement text with clickable document links and agree and disagree buttons.
 * Agreeing stores false in KEY_BOOLEAN_F_TIME and opens MainActivity; disagreeing finishes the
 * activity and leaves the flag unchanged. When the flag is already false no dialog shows, the
 * screen moves on to MainActivity, and the device is reported to a local ApiServer that the class
 * starts once on port 18080 and stops after the last test.
 */
package alterel.ui.splash;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import alterel.TestSupport;
import alterel.ui.main.MainActivity;

import com.ruidun.jisuqinglidashi.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The same preferences file the splash screen reads its first-run flag and device id from.
     */
    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_settings", Context.MODE_PRIVATE);
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given string;
     * contentEquals compares characters, so styled text matches too.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void disagreeLeavesWithoutGoingOn() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On a first run the consent dialog is showing right after setup.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.disagree_button).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // The default of true means the flag is either still true or was never written, so
        // disagreeing does not mark the first run as done.
        assertTrue(settings().getBoolean("KEY_BOOLEAN_F_TIME", true));
        // Disagreeing starts no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreementLinksShowTheirDocumentAndAgreeGoesOn() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.agreement_text);
        Spanned agreement = (Spanned) text.getText();
        ClickableSpan[] links = agreement.getSpans(0, agreement.length(), ClickableSpan.class);
        // Every link covers one of the two bracketed document titles and has exactly one colour
        // span over the same range.
        assertEquals(4, links.length);
        for (ClickableSpan link : links) {
            String word = agreement.subSequence(agreement.getSpanStart(link), agreement.getSpanEnd(link)).toString();
            assertTrue(word, word.equals("《用户协议》") || word.equals("《隐私政策》"));
            assertEquals(1, agreement.getSpans(agreement.getSpanStart(link), agreement.getSpanEnd(link), ForegroundColorSpan.class).length);
        }
        // The text the fourth link covers, used to find it again in the dialog the link opens.
        String word = agreement.subSequence(agreement.getSpanStart(links[3]), agreement.getSpanEnd(links[3])).toString();
        links[3].onClick(text);
        Dialog document = ShadowDialog.getLatestDialog();
        assertTrue(document.isShowing());
        // The opened document dialog must contain a TextView showing that same title.
        assertTrue(shows(document.getWindow().getDecorView(), word));
        document.dismiss();

        dialog.findViewById(R.id.agree_button).performClick();

        assertFalse(dialog.isShowing());
        // Agreeing stores false, which is what the later-run test sets up by hand.
        assertFalse(settings().getBoolean("KEY_BOOLEAN_F_TIME", true));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterRunGetsNoAdThenReportsTheDeviceAndOpensHome() {
        // Marks the first run as done before the activity starts.
        settings().edit().putBoolean("KEY_BOOLEAN_F_TIME", false).commit();
        // Counts the reports already received so that the checks below look only at this run's
        // report.
        int before = server.reports.size();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No dialog is shown when the first-run flag is false.
        assertNull(ShadowDialog.getLatestDialog());

        // Runs the queued main-thread tasks; the move to MainActivity happens in them.
        shadowOf(getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The report reaches the server on another thread, so the test waits for it.
        TestSupport.waitFor("the device report", () -> server.reports.size() > before);
        Map<String, String> report = server.reports.get(before);
        // The report's deviceId must equal the DEVICE_ID saved in settings, with apptype 1,
        // version 1.0.0 and an sdknum field that starts with a fixed prefix.
        assertEquals(settings().getString("DEVICE_ID", null), report.get("deviceId"));
        assertEquals("1", report.get("apptype"));
        assertEquals("1.0.0", report.get("appVersion"));
        assertTrue(report.get("sdknum").startsWith("安卓："));
    }
}
