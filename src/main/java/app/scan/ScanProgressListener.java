/*
 * Implemented by the screens that fill FileScanner's primary and secondary listener slots.
 */
package app.scan;

/** Progress of a FileScanner scan: the path being scanned, and the total size once a scan is done. */
public interface ScanProgressListener {
    void onScanPath(String path);

    void onSizeChanged(long size);
}
