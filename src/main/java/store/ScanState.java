/*
 * Extends the music store with the scan's own category lists, byte totals, progress flags and the
 * server path rules; remove keeps a list and its total in step when a file is deleted.
 */
package store;

import alterel.http.bean.MatcherBean;
import common.FileGroup;
import java.util.ArrayList;
import java.util.List;
import model.FileItem;

/** Progress and results of the storage scans (the same object as MusicLibrary.instance). */
public class ScanState extends MusicLibrary {
    public List<FileItem> imageFiles = new ArrayList<>();
    public List<FileItem> videoFiles = new ArrayList<>();
    public List<FileItem> apkFiles = new ArrayList<>();
    public List<FileItem> documentFiles = new ArrayList<>();
    public List<FileItem> largeFiles = new ArrayList<>();
    public List<FileItem> miscFiles = new ArrayList<>();
    public List<FileItem> matchedFiles = new ArrayList<>();
    public List<FileItem> imageCacheFiles = new ArrayList<>();
    public List<FileGroup> videoGroups = new ArrayList<>();
    /** One FileItem per app (path = package name) whose children are that app's cache files. */
    public List<FileItem> appCacheGroups = new ArrayList<>();

    /**
     * Byte totals, each meant to be the sum of its list; remove lowers them only by what it
     * actually takes out.
     */
    public long imageSize, videoSize, apkSize, appJunkSize, documentSize, otherSize, tempSize, largeSize,
            matchedSize, appCacheSize, dataCacheSize;
    public int fileCount;
    /**
     * Plain progress flags; nothing in this class sets them.
     */
    public boolean rootScanning, dataScanning, sorting, scanning, cleaning;
    /** The junk-path rules from the server (or its local cache), which the scans match paths against. */
    public List<MatcherBean> matchers = new ArrayList<>();

    /** Takes a deleted file out of its category list and the large files, and its size out of their totals. */
    public void remove(FileItem item) {
        // Worked case: a type-1 item of 500 bytes in both largeFiles and imageFiles lowers
        // largeSize and imageSize by 500 each; an item missing from a list subtracts 0, so calling
        // remove twice on an item stored once takes its size only once.
        long size = item.size;
        // List.remove drops only the first element that is equal to item.
        largeSize -= largeFiles.remove(item) ? size : 0;
        // Types outside 1 to 7 only leave the large-file list.
        switch (item.type) {
            case 1:
                imageSize -= imageFiles.remove(item) ? size : 0;
                break;
            case 2:
                videoSize -= videoFiles.remove(item) ? size : 0;
                break;
            case 3:
                apkSize -= apkFiles.remove(item) ? size : 0;
                break;
            case 4:
                appJunkSize -= audios.remove(item) ? size : 0;
                break;
            case 5:
                documentSize -= documentFiles.remove(item) ? size : 0;
                break;
            case 6:
                otherSize -= otherFiles.remove(item) ? size : 0;
                break;
            case 7:
                tempSize -= tempFiles.remove(item) ? size : 0;
                break;
        }
    }
}
