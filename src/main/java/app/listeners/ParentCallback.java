package app.listeners;

/** The screen that holds the folder-group tiles. */
public interface ParentCallback {
}
