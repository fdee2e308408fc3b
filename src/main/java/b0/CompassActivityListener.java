package b0;

/**
 * The screen that CompassSensorHelper reports the heading to.
 */
public interface CompassActivityListener {
}
