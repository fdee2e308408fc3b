/*
 * A callback that receives the loaded results for one StorageType as an untyped list.
 */
package scan;

import java.util.ArrayList;

import model.StorageType;

/** Receives the grouped picture or video results of a storage loader. */
public interface StorageScanListener {
    void onResultsLoaded(StorageType type, ArrayList results);
}
