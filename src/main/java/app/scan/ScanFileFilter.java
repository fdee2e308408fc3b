/*
 * Used as a File.listFiles filter so each scan root's listing skips folders that another scan
 * walks, which keeps the same file from being recorded twice.
 */
package app.scan;

import java.io.File;
import java.io.FileFilter;

/**
 * Entries of the three scan roots. Mode 0 is the storage root, which leaves out the Android and tencent
 * folders scanned as roots of their own; mode 1 is the Android folder, which leaves out data (the Android/data
 * scans walk it); mode 2 is the tencent folder.
 */
public final class ScanFileFilter implements FileFilter {
    public final int mode;
    public final FileScanner scanner;

    public ScanFileFilter(int mode, FileScanner scanner) {
        this.mode = mode;
        this.scanner = scanner;
    }

    @Override
    public boolean accept(File file) {
        switch (mode) {
            case 0:
                // Names are compared exactly and case-sensitively, so a folder named "android" is
                // kept.
                return !file.getName().equals("Android") && !file.getName().equals("tencent");
            case 1:
                return !file.getName().equals("data");
            default:
                // Mode 2, and any mode other than 0 and 1, keeps every entry.
                return true;
        }
    }
}
