/*
 * Drives each booster screen through Robolectric until it hands off to the result page, then
 * checks that page's title and the side effects the screen leaves: killed background packages, the
 * run time stored in sp_settings, counted apps and the game animator. start builds and shows a
 * screen, install seeds the shadow package manager, and assertResultPage advances the looper clock
 * until the hand-off intent appears.
 */
package alterel.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import alterel.TestSupport;
import alterel.ui.batterysave.BatterySaveActivity;
import alterel.ui.boosterall.BoosterActivity;
import alterel.ui.cpucool.CpuCoolActivity;
import alterel.ui.gamebooster.GameBooster;
import alterel.ui.membooster.MemBoosterActivity;
import alterel.ui.resultpage.ResultActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoosterScreensTest {

    @Test
    public void memoryBoostEndsBackgroundAppsThenShowsResult() {
        install("com.example.chat", 0);
        MemBoosterActivity activity = start(MemBoosterActivity.class);
        assertResultPage(activity, "一键加速");
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow activity manager reports the package the screen last asked it to kill in the
        // background, here the single app installed above.
        assertEquals("com.example.chat", shadowOf(manager).getBackgroundPackage());
    }

    @Test
    public void oneTapBoostAnimatesThenStampsItsRun() {
        BoosterActivity activity = start(BoosterActivity.class);
        assertResultPage(activity, "一键加速");
        // The -1 default fails this check when no stamp was written, and a stamp from the last
        // minute shows that this run wrote it.
        assertTrue(settings().getLong("BOOSTER_ALL", -1) > System.currentTimeMillis() - 60_000);
    }

    @Test
    public void oneTapBoostWithinFiveMinutesGoesStraightToResult() {
        settings().edit().putLong("BOOSTER_ALL", System.currentTimeMillis() - 4 * 60_000).commit();
        // Only create() runs, because the screen finishes during creation when its last run is
        // recent; a 4-minute-old stamp takes that path, while a 5-minute-old one lets the
        // animation play again.
        BoosterActivity activity = Robolectric.buildActivity(BoosterActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertEquals("一键加速", shadowOf(activity).getNextStartedActivity().getStringExtra("titleName"));

        settings().edit().putLong("BOOSTER_ALL", System.currentTimeMillis() - 5 * 60_000).commit();
        assertTrue(!Robolectric.buildActivity(BoosterActivity.class).create().get().isFinishing());
    }

    @Test
    public void cpuCoolPlaysBothAnimationsThenShowsResult() {
        assertResultPage(start(CpuCoolActivity.class), "手机降温");
    }

    @Test
    public void batterySaverCountsOptimisedApps() {
        install("com.example.video", 0);
        // With one ordinary package and one stopped package installed, the expected count of 1
        // leaves the stopped one out.
        install("com.example.stopped", ApplicationInfo.FLAG_STOPPED);
        BatterySaveActivity activity = start(BatterySaveActivity.class);
        assertResultPage(activity, "省电优化");
        assertEquals("已优化 1 个应用", activity.tv5.getText().toString());
    }

    @Test
    public void gameBoosterFindsGamesThenShowsResult() {
        install("com.example.game", ApplicationInfo.FLAG_IS_GAME);
        GameBooster activity = start(GameBooster.class);
        assertResultPage(activity, "游戏加速");
        assertTrue(activity.animator != null);
    }

    static void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_settings", Context.MODE_PRIVATE);
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup() runs the screen through create, start, resume and visible; showWindow then marks
        // it app-visible so its visibility-aware animations play.
        T activity = Robolectric.buildActivity(screen).setup().get();
        TestSupport.showWindow(activity);
        return activity;
    }

    /** Runs the main looper with its clock moving on until the screen opens the result page, then opens it. */
    static void assertResultPage(Activity activity, String title) {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (shadowOf(activity).peekNextStartedActivity() == null) {
            if (System.nanoTime() > end) throw new AssertionError("no result page");
            // idleFor moves the looper clock 20 ms on each pass, so delayed posts and animation
            // frames come due; the 2 ms real sleep gives background threads time to post.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // getNextStartedActivity consumes the intent that peek only looked at; the screen must
        // also be finishing, and the result page is then built from that same intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        ResultActivity page = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(alterel.R.id.result_title)).getText().toString());
    }
}
