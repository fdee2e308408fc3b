/*
 * Queries the audio table instead of the files table and keeps only rows flagged as music.
 * Ringtones, alarms and notifications that aren't also flagged as music are left out.
 * MediaFileLoader handles the rows under the key music.
 */
package alterel.loader;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import alterel.ui.specialclean.SpecialCleanActivity;

/** Music from the MediaStore's audio table. */
public final class MusicLoader extends MediaFileLoader {
    public MusicLoader(SpecialCleanActivity activity) {
        super(activity, "music");
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this.activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }
}
