/*
 * Checks that the charge dialog activity shows over the lock screen with the device wallpaper as
 * its background. Robolectric runs the activity with WallpaperManager.getDrawable answered by a
 * shadow that always returns one fixed blue drawable. The test then reads the window flags and the
 * background of the charge_background view.
 */
package alterel.ui.dialog;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.WallpaperManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import alterel.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChargeDialogTest.Wallpaper.class)
public class ChargeDialogTest {
    /** The device's wallpaper (Robolectric's own wallpaper shadow does not load on SDK 35). */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * One shared instance, so the test can check the background by identity with assertSame
         * rather than by colour.
         */
        static final Drawable PICTURE = new ColorDrawable(Color.BLUE);

        @Implementation
        protected Drawable getDrawable() {
            return PICTURE;
        }
    }

    @Test
    public void showsOverTheLockScreenWithTheWallpaper() {
        ChargeDialog activity = Robolectric.buildActivity(ChargeDialog.class).setup().get();
        int flags = activity.getWindow().getAttributes().flags;
        assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // assertSame passes only if the activity sets this exact drawable object on the view, not
        // a wrapper or another drawable.
        assertSame(Wallpaper.PICTURE, activity.findViewById(R.id.charge_background).getBackground());
    }
}
