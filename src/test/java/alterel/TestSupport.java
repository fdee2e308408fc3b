/*
 * Gives Robolectric tests two main-looper helpers. One marks an activity's window app-visible and
 * drains the looper. The other polls a condition while draining the looper, until the condition
 * holds or 20 seconds pass.
 */
package alterel;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests and the start launcher. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Robolectric 4.18 (SDK 35) leaves an activity's window "not app-visible", so visibility-aware drawables
     * such as Lottie's never play. Tell the window it is visible, as the window manager would.
     */
    public static void showWindow(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Acts only when the decor is not yet visible and is attached to a ViewRootImpl; the idle
        // afterwards runs whatever that visibility change posted.
        if (decor.getWindowVisibility() != View.VISIBLE && decor.getParent() instanceof android.view.ViewRootImpl) {
            ((android.view.ViewRootImpl) decor.getParent()).dispatchAppVisibility(true);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Idles the main looper until background work has posted its result (20 s at most). */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(getMainLooper()).idle();
            try {
                // The real sleep gives background threads time to post their results, since idle()
                // only runs work already due on the main looper and never moves its clock.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
