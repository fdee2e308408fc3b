/*
 * Both rar MIME types are listed so a file recorded under either one is found; everything else
 * comes from MediaFileLoader under the key zip.
 */
package alterel.loader;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.Loader;

import alterel.ui.specialclean.SpecialCleanActivity;

/** Archives: zip, rar and 7z. */
public final class ZipLoader extends MediaFileLoader {
    public ZipLoader(SpecialCleanActivity activity) {
        super(activity, "zip");
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return mimeTypes("application/zip", "application/x-rar-compressed", "application/vnd.rar", "application/x-7z-compressed");
    }
}
