/*
 * onCreateLoader calls query, which VideoLoader also uses, to fetch id, path, folder name and
 * size, newest first. onLoadFinished runs the rows through group and hands the folder list to
 * listener tagged StorageType.PIC. If listener is still null when results arrive, they are
 * dropped.
 */
package alterel.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import model.StorageType;
import scan.StorageScanListener;
import storagedata.StorageItem;

/**
 * Loads the pictures of MediaStore, grouped by folder, and hands them to the listener. The context
 * is only stored here: the owner builds this before it is attached.
 */
public final class PicLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    public final Context context;
    public StorageScanListener listener;

    public PicLoader(Context context) {
        this.context = context;
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return query(this.context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (this.listener != null) {
            this.listener.onResultsLoaded(StorageType.PIC, group(cursor, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        }
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
    }

    static CursorLoader query(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
        return new CursorLoader(context, uri, projection, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }

    /** Groups the rows by folder; an entry is its content URI on API 29+ (deleted through the resolver), else its path. */
    static ArrayList group(Cursor cursor, Uri uri) {
        LinkedHashMap<String, StorageItem> groups = new LinkedHashMap<>();
        if (cursor != null) {
            // Rewinds so that a cursor delivered again is read from its first row.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                // When a row has no bucket name, the parent folder's name from the path is used;
                // /sdcard/DCIM/Camera/a.jpg gives Camera.
                if (name == null && path != null) {
                    name = new File(path).getParentFile().getName();
                }
                // Groups are keyed by folder name only, so two folders with the same name in
                // different places merge into one group. Since the query is newest first and the
                // LinkedHashMap keeps first-seen order, the folder holding the newest file comes
                // first.
                StorageItem item = groups.get(name);
                if (item == null) {
                    item = new StorageItem();
                    item.name = name;
                    groups.put(name, item);
                }
                // On API 29 and later an entry is the row's content URI, so id 42 gives the table
                // URI ending in /42; before that it is the file path.
                String entry = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? ContentUris.withAppendedId(uri, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))).toString()
                        : path;
                item.paths.add(entry);
                // sizes is keyed by the same string that went into paths, so a lookup must use
                // whichever form, URI or path, was chosen above.
                item.sizes.put(entry, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
            }
        }
        return new ArrayList(groups.values());
    }
}
