/*
 * Keeps the latest reading from each of two sensors, with every event overwriting its own sensor's
 * vector. Once both readings exist, each event recomputes the heading from the pair. The caller
 * registers this listener with the SensorManager for both sensors and must set listener before
 * readings arrive, because listener is cast to ComPassActivity.
 */
package b0;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import alterel.ui.compass.ComPassActivity;

/**
 * Turns accelerometer and magnetic-field readings into the heading (degrees from north,
 * clockwise) and shows it on the compass screen's dial.
 */
public final class CompassSensorHelper implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Sensor accelerometer;
    public final Sensor magnetometer;
    public CompassActivityListener listener;
    public final float[] gravity = new float[3];
    public final float[] geomagnetic = new float[3];
    public boolean hasGravity, hasGeomagnetic;

    public CompassSensorHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null when the device lacks that sensor.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are copied rather than kept, because the system may reuse event.values
            // after this callback returns.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        float[] rotation = new float[9];
        // false while a reading is missing or the device is in free fall
        if (!hasGravity || !hasGeomagnetic || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // getOrientation gives the azimuth in radians from -π to π. Adding 360 to the degrees and
        // taking the remainder maps it into 0 to 360, so -90° becomes 270°.
        float heading = ((float) Math.toDegrees(orientation[0]) + 360f) % 360f;
        ((ComPassActivity) listener).compassView.setDirection(heading);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
