/*
 * A holder created with the compass screen. It keeps only that reference and reads no sensors.
 */
package b0;

import alterel.ui.compass.ComPassActivity;

/**
 * Made with the compass screen, before it has a context; it only keeps the screen.
 */
public final class CompassListener {
    public final ComPassActivity activity;

    public CompassListener(ComPassActivity activity) {
        this.activity = activity;
    }
}
