/*
 * Turns the storage documents provider's Uri strings into plain paths. It then uses those paths to
 * test whether the app holds a persisted grant on the Android/data tree.
 */
package common;

import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;

import alterel.base.App;

/** Paths of the external-storage documents provider's Uris. */
public final class PathUtil {

    /**
     * The file path of a tree or child-documents Uri, e.g. ".../tree/primary%3AAndroid%2Fdata/document/
     * primary%3AAndroid%2Fdata%2Fcom.x/children" gives "<external storage>/Android/data/com.x". The zero-width
     * space some Uris put into "Android" is dropped.
     */
    public static String uriToPath(String uri) {
        String id = Uri.decode(uri).replace("\u200b", "");
        // The document part wins over the tree part, because a child Uri contains both and its
        // document id names the deeper folder.
        int i = id.lastIndexOf("/document/");
        if (i != -1) {
            id = id.substring(i + "/document/".length());
        } else if ((i = id.lastIndexOf("/tree/")) != -1) {
            id = id.substring(i + "/tree/".length());
        }
        if (id.endsWith("/children")) {
            id = id.substring(0, id.length() - "/children".length());
        }
        // Everything up to the first colon is the volume id and is dropped. An id with no colon is
        // kept whole, because indexOf gives -1 and adding 1 makes the cut start at zero.
        return Environment.getExternalStorageDirectory().getPath() + "/" + id.substring(id.indexOf(':') + 1);
    }

    /** Whether the user granted the Android/data document tree to the app (kept across restarts). */
    public static boolean hasAndroidDataGrant() {
        for (UriPermission permission : App.instance.getContentResolver().getPersistedUriPermissions()) {
            if (uriToPath(permission.getUri().toString()).endsWith("/Android/data")) {
                return true;
            }
        }
        return false;
    }
}
