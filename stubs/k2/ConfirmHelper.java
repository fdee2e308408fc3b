package k2;

import android.content.Context;

/**
 * Stand-in for the text-reader library's setting call that the app names k2.ConfirmHelper (the library is not
 * served): it keeps the reader's vertical-page-mode flag in the reader's own preferences.
 */
public final class ConfirmHelper {
    public static void show(Context context, boolean verticalPageMode) {
        context.getSharedPreferences("txt_reader_config", Context.MODE_PRIVATE).edit()
                .putBoolean("vertical_page_mode", verticalPageMode).apply();
    }
}
