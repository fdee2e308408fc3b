/*
 * Supplies only the document MIME types. MediaFileLoader builds the IN selection from them, stores
 * the rows and posts the doc event. A file that MediaStore records under another MIME type is not
 * found.
 */
package alterel.loader;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.Loader;

import alterel.ui.specialclean.SpecialCleanActivity;

/** Documents: PDF, Word, Excel, PowerPoint and text files. */
public final class DocLoader extends MediaFileLoader {
    public DocLoader(SpecialCleanActivity activity) {
        super(activity, "doc");
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return mimeTypes("application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "text/plain");
    }
}
