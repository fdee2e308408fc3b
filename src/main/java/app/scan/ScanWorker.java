/*
 * Workers of one scan share FileScanner's atomic counters, and each one derives its own start from
 * its index, so together the slices cover the list with no gap or overlap. Whichever thread's
 * increment reaches totalThreads is the last and calls finish. finish sends its report only once
 * neither scan flag is still set. All results go into MusicLibrary.state while its lock is held.
 */
package app.scan;

import alterel.http.bean.MatcherBean;

import model.FileItem;

import store.MusicLibrary;
import store.ScanState;

import utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * One scan thread over the slice [index * part + min(index, remainder), + count) of the entries. Mode 0 walks
 * root entries (Files) into FileScanner.recordItem, mode 1 walks Android/data package folders through SAF,
 * mode 2 through the File API. The last thread of a scan clears its flag, sorts and reports the total size.
 */
public final class ScanWorker implements Runnable {
    public final FileScanner scanner;
    public final int index;
    public final int remainder;
    public final int part;
    public final int count;
    public final ArrayList items;
    public final int totalThreads;
    public final int mode;

    public ScanWorker(FileScanner scanner, int index, int remainder, int part, int count, ArrayList items,
            int totalThreads, int mode) {
        this.scanner = scanner;
        this.index = index;
        this.remainder = remainder;
        this.part = part;
        this.count = count;
        this.items = items;
        this.totalThreads = totalThreads;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The first remainder threads each take one extra entry. For 10 entries on 3 threads, part
        // is 3 and remainder is 1, so index 0 starts at 0 with count 4, index 1 at 4 and index 2
        // at 7.
        final int start = index * part + Math.min(index, remainder);
        final ScanState ml = MusicLibrary.state;
        try {
            for (int i = start; i < start + count; i++) {
                if (mode == 0) {
                    scanEntry((File) items.get(i));
                } else {
                    final FileItem item = (FileItem) items.get(i);
                    // The whole scan of one package folder holds the state lock. Data workers
                    // therefore take the folders one at a time, and root workers' recordItem calls
                    // wait meanwhile.
                    synchronized (ml) {
                        if (mode == 1) {
                            scanner.scanDocumentTree(item.uri, item);
                        } else {
                            scanner.scanDirectory(item.path, item);
                        }
                        // Only folders whose scan added children become app cache groups. The icon
                        // and label are looked up by the folder's name.
                        if (item.children.size() > 0) {
                            item.icon = AppUtils.getAppIcon(item.name);
                            item.label = AppUtils.getAppName(item.name);
                            ml.appCacheGroups.add(item);
                        }
                    }
                }
            }
        } catch (final Exception e) {
            // An exception ends the rest of this worker's slice, and only root scans count it. The
            // completion count below still runs, so the last-thread check is still reached.
            if (mode == 0) {
                scanner.scanRootErrors.incrementAndGet();
            }
        }
        if (mode == 0) {
            // incrementAndGet gives each thread a distinct value, so exactly one thread sees
            // totalThreads. The counter must be 0 before each scan starts.
            if (scanner.scanRootCompletedTasks.incrementAndGet() == totalThreads) {
                // The flag is cleared before finish so that finish treats this scan as done.
                ml.rootScanning = false;
                finish(scanner, ml);
            }
        } else if (scanner.scanDataCompletedThreads.incrementAndGet() == totalThreads) {
            ml.dataScanning = false;
            finish(scanner, ml);
        }
    }

    /**
     * The last thread of both scans, and each deletion from a file list, sorts the results and reports the size of
     * all that was found.
     */
    public static void finish(final FileScanner scanner, final ScanState ml) {
        // Sorting happens on every call, even when the early return below skips the report.
        FileScanner.sortResults(scanner);
        // While the other scan is still running, only the sort happens, and that scan's last
        // thread sends the report later.
        if (ml.rootScanning || ml.dataScanning) {
            return;
        }
        // This is the sum of all ten category totals in the shared state, added as long values.
        final long size = ml.imageSize + ml.videoSize + ml.apkSize + ml.appJunkSize + ml.documentSize
                + ml.otherSize + ml.tempSize + ml.matchedSize + ml.appCacheSize + ml.dataCacheSize;
        // Either listener may be unset. Every listener that is set gets the same total, on the
        // caller's thread: a worker thread after a scan, or the UI thread after a deletion.
        if (scanner.primaryListener != null) {
            scanner.primaryListener.onSizeChanged(size);
        }
        if (scanner.secondaryListener != null) {
            scanner.secondaryListener.onSizeChanged(size);
        }
    }

    /** Records a file, or walks a folder; a path a server rule names is recorded whole as type 9. */
    public void scanEntry(final File file) {
        // A probe bean holding only this path is looked up among the server rules, so contains
        // depends on how MatcherBean's equals compares it with each rule.
        final MatcherBean bean = new MatcherBean();
        bean.setPath(file.getPath());
        final boolean matched = MusicLibrary.state.matchers.contains(bean);
        // A matched folder is not descended into. It is recorded as a single item of type 9, with
        // whatever size AppUtils.sizeOf gives for it.
        if (file.isDirectory() && !matched) {
            final File[] files = file.listFiles();
            // listFiles returns null for a folder it cannot list, and such a folder is skipped
            // with nothing recorded.
            if (files != null) {
                for (final File child : files) {
                    scanEntry(child);
                }
            }
            return;
        }
        // recordItem updates the shared results, so calls from parallel workers are serialised on
        // the state object.
        synchronized (MusicLibrary.state) {
            FileScanner.recordItem(scanner, file.getName(), file.getPath(), file.getParent(),
                    matched ? 9 : typeOf(file.getName()), file.lastModified(), AppUtils.sizeOf(file));
        }
    }

    /**
     * The file types of the tree's lists by name, tested in the folder browser's order: 2 video, 3 APK, 4 audio,
     * 6 archive, 7 log/temp, 5 document, 1 image, 0 anything else.
     */
    public static int typeOf(final String fileName) {
        // The name is lower-cased once so that ".MP4" and ".mp4" match alike.
        final String name = fileName.toLowerCase();
        // Each test is a substring match anywhere in the name, and the first hit wins. For
        // example, "clip.mp4.apk" is video (2), and "notes.json" is document (5) because it
        // contains ".js".
        if (name.contains(".mp4") || name.contains(".mov") || name.contains(".rmvb")) {
            return 2;
        } else if (name.contains(".apk")) {
            return 3;
        } else if (name.contains(".mp3") || name.contains(".amr") || name.contains(".wav")) {
            return 4;
        } else if (name.contains(".zip") || name.contains(".jar") || name.contains(".7z")) {
            return 6;
        } else if (name.contains(".log") || name.contains(".tmp") || name.contains(".temp")) {
            return 7;
        } else if (name.contains(".txt") || name.contains(".js") || name.contains(".pdf") || name.contains(".doc")) {
            return 5;
        } else if (name.contains(".jpg") || name.contains(".png") || name.contains(".gif")) {
            return 1;
        }
        return 0;
    }
}
