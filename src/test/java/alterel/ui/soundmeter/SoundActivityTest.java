/*
 * Checks that the sound meter screen turns the recorder's peak amplitude into decibels while it is
 * open, and that it stops reading once paused. LoudRecorder shadows MediaRecorder so that every
 * getMaxAmplitude call returns the static amplitude the test sets. The main looper is advanced by
 * hand to run the screen's periodic reads.
 */
package alterel.ui.soundmeter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundActivityTest.LoudRecorder.class)
public class SoundActivityTest {
    /** The microphone: its loudest level since the last read. */
    @Implements(MediaRecorder.class)
    public static class LoudRecorder extends ShadowMediaRecorder {
        /**
         * Static, so the test can change the level between the screen's reads without holding the
         * recorder instance.
         */
        static int amplitude;

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }
    }

    @Test
    public void showsTheMicrophoneLevelInDecibelsWhileOpen() {
        LoudRecorder.amplitude = 1000;
        ActivityController<SoundActivity> controller = Robolectric.buildActivity(SoundActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // The expected values fit 20·log10(amplitude): 1000 gives 60 dB, and 10000 below gives 80
        // dB.
        assertEquals(60f, AppUtils.decibel, 0.01f);

        LoudRecorder.amplitude = 10000;
        // 200 ms of looper time lets the next periodic read pick up the new amplitude.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(80f, AppUtils.decibel, 0.01f);

        controller.pause();
        assertNull(controller.get().recorder);
        LoudRecorder.amplitude = 0;
        // After pause the recorder is released, so a zero amplitude and more looper time must
        // leave the last reading unchanged.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(80f, AppUtils.decibel, 0.01f);
    }
}
