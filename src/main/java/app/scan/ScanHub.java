/*
 * Holds one static FileScanner, created when ScanHub is first used and shared by every caller.
 */
package app.scan;

/** Holds the one FileScanner the clean tab and the folder-group screen share. */
public final class ScanHub {
    public static final FileScanner scanner = new FileScanner();
}
