/*
 * Lets a window lay out into the cutout area on the short edges; call it only on API 28 or later.
 */
package compat;

import android.view.WindowManager;

/**
 * API 28 calls kept apart from the callers.
 */
public final class DisplayCutoutHelper {
    public static void applyCutoutMode(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
