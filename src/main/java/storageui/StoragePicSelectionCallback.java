package storageui;

/** Listener of StoragePicAdapter; the adapter's users cast it to StoragePicActivity. */
public interface StoragePicSelectionCallback {
}
