/*
 * Feeds fake accelerometer and magnetometer readings to the compass screen and checks the heading
 * and label its dial shows. It then checks that stopping the screen unregisters its listener.
 */
package alterel.ui.compass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ComPassActivityTest {
    @Test
    public void headingFromTheSensorsShowsOnTheDial() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The sensors are added before the activity is built so they exist when the activity
        // registers for them.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        ActivityController<ComPassActivity> controller = Robolectric.buildActivity(ComPassActivity.class).setup();
        ComPassActivity activity = controller.get();

        // lying flat, magnetic north along the device's -x axis: the top points east
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f}).build());
        // The horizontal part of this field, (-20, 0), has no y component, so the heading is 90°
        // within the 0.5° tolerance; the -40 z part only tilts the field downward.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{-20f, 0f, -40f}).build());
        assertEquals(90f, activity.compassView.direction, 0.5f);
        assertEquals("东 90°", activity.compassView.text);

        // north along +y: heading 0
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{0f, 20f, -40f}).build());
        assertEquals("北 0°", activity.compassView.text);

        controller.stop();
        // Stopping the screen must remove compassHelper from the sensor listeners.
        assertEquals(false, sensors.hasListener(activity.compassHelper));
    }
}
