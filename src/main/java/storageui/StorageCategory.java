/*
 * Plain mutable row data: title, content text, storage type, icon resource id and launch intent.
 */
package storageui;

import android.content.Intent;

import model.StorageType;

/** One row of the storage overview. */
public final class StorageCategory {
    public String title;
    public String content;
    public StorageType type;
    public int iconRes;
    public Intent intent;
}
