/*
 * Inflates with the parent's context; the layout params come from root, and attach decides whether
 * the view is added to root. fileExists is a plain existence check.
 */
package g5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.io.File;

/** Inflates list rows with the parent's context and layout params. */
public final class ViewInflater {
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
