package storageui;

/** Listener of StorageCommonAdapter; the adapter's users cast it to StorageCommonActivity. */
public interface SelectionCallback {
}
