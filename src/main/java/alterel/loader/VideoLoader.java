/*
 * Uses PicLoader's query and group with the video table's URI. Folders, entries and sizes are
 * therefore built exactly as for pictures. The list goes to listener as StorageType.VIDEO and is
 * dropped if no listener is set.
 */
package alterel.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import model.StorageType;
import scan.StorageScanListener;

/** Loads the videos of MediaStore, grouped by folder, like PicLoader does for pictures. */
public final class VideoLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    public final Context context;
    public StorageScanListener listener;

    public VideoLoader(Context context) {
        this.context = context;
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return PicLoader.query(this.context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (this.listener != null) {
            this.listener.onResultsLoaded(StorageType.VIDEO, PicLoader.group(cursor, MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        }
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
    }
}
