/*
 * Created once when the class loads; every screen shares this one object.
 */
package data;

/** Holds the one StorageDataSource of the app. */
public final class StorageStore {
    public static final StorageDataSource instance = new StorageDataSource();
}
