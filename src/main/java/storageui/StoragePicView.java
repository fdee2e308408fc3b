package storageui;

/** The media grid screen, handed to its adapter as the selection listener. */
public interface StoragePicView extends StoragePicSelectionCallback {
}
