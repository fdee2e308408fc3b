/*
 * Loads an image into an ImageView with center cropping. Every public method ends in
 * loadThumbnail, which turns a path String into a File before handing the model to Glide.
 */
package d1;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import java.io.File;

/** Loads thumbnails into list images through Glide. */
public final class ImageLoader {
    /** model: a Uri, a File or a path. */
    public static void loadThumbnail(Context context, Object model, ImageView view) {
        // A null view returns before Glide is touched.
        if (view == null) return;
        if (model instanceof String) model = new File((String) model);
        // A null context falls back to the view's own context.
        Glide.with(context == null ? view.getContext() : context).load(model).centerCrop().into(view);
    }

    public static void loadUri(Context context, Uri uri, ImageView view) { loadThumbnail(context, uri, view); }
    public static void loadPath(Context context, String path, ImageView view) { loadThumbnail(context, path, view); }
    public static void loadFromUri(Context context, Uri uri, ImageView view) { loadThumbnail(context, uri, view); }
    public static void loadFromPath(Context context, String path, ImageView view) { loadThumbnail(context, path, view); }
    public static void loadFile(Context context, String path, ImageView view) { loadThumbnail(context, path, view); }
}
