/*
 * Subclasses only choose the query in onCreateLoader. The shared onLoadFinished reads path,
 * display name and size by column position, so every query must return PROJECTION's column order.
 * The key each subclass passes becomes the event's key, which tells the screen which kind
 * finished.
 */
package alterel.loader;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import alterel.ui.specialclean.SpecialCleanActivity;

import common.CacheItem;

import data.BeanRepository;

import common.SizeFormatter;

import java.util.ArrayList;

import messages.FileEventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads one kind of file from the MediaStore for SpecialCleanActivity: the rows go to
 * BeanRepository and a FileEventMessage tells the screen. A null cursor gives no rows.
 */
public abstract class MediaFileLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String[] PROJECTION = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
    public final SpecialCleanActivity activity;
    public final String key;

    public MediaFileLoader(SpecialCleanActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    /** The files of the given MIME types. */
    public final Loader<Cursor> mimeTypes(String... types) {
        // Adds one placeholder per type; three types give "mime_type IN (?,?,?)". The types
        // themselves are bound as selection arguments.
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE + " IN (");
        for (int i = 0; i < types.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(")");
        return new CursorLoader(this.activity, MediaStore.Files.getContentUri("external"), PROJECTION, selection.toString(), types, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        ArrayList beans = new ArrayList();
        // When the cursor is empty, moveToFirst returns false, the loop never runs and an empty
        // list is stored.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                CacheItem item = new CacheItem();
                item.name = cursor.getString(1);
                item.path = cursor.getString(0);
                item.detail = item.path;
                item.size = cursor.getLong(2);
                item.sizeText = SizeFormatter.formatByteToString(item.size);
                beans.add(item);
            } while (cursor.moveToNext());
        }
        // The rows are stored before the event is posted, so a subscriber reading BeanRepository
        // on the event finds this load's rows.
        BeanRepository.INSTANCE.setBeans(beans);
        EventBus.getDefault().post(new FileEventMessage(this.key));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
