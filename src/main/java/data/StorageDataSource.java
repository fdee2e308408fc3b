/*
 * One result store shared by the storage-clear screens; callers set its flags and fill its map
 * directly.
 */
package data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.StorageType;

/**
 * Results of the storage-clear screens: picture and video groups from the loaders, empty folders,
 * APKs and big files from ScanService.
 */
public final class StorageDataSource {
    public boolean picLoaded;
    public boolean videoLoaded;
    public boolean scanning;
    public final Map<StorageType, ArrayList> resultsByType = new HashMap<>();
    // every item the last ScanService run found
    public final ArrayList items = new ArrayList();

    /**
     * A plain HashMap lookup: a type that was never put yields null, not an empty list, and
     * getData below makes the same call.
     */
    public final List getResults(StorageType type) {
        return this.resultsByType.get(type);
    }

    public final List getData(StorageType type) {
        return getResults(type);
    }
}
