/*
 * Runs one of several jobs picked by kind. Each branch casts target and arg to the types it needs,
 * so a caller must pair each kind with matching objects or the cast throws. Folder listings pass
 * their results on through the shared MusicLibrary.state or FolderActivity. The scan-state branch
 * only reads that shared state and writes views.
 */
package w;

import android.content.Intent;

import alterel.base.App;
import alterel.http.bean.MatcherBeans;
import alterel.ui.clean.CleanActivity;
import alterel.ui.cleanfragment.CleanFragment;
import alterel.ui.folder.FolderActivity;

import a0.CategoryItem;

import app.scan.ScanHub;
import app.scan.ScanWorker;

import model.FileItem;

import scanner.MusicScanner;

import store.MusicLibrary;
import store.ScanState;

import utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Work on a file item or a screen; kind picks the branch. 4: list a folder of the clean list as its own list
 * (worker thread). 5: show the scan state on the clean tab (UI thread). 6: open a folder in the folder browser
 * (worker thread). 10: store the rules the server sent in the local cache (worker thread).
 */
public final class FileActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public FileActionRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                CleanActivity activity = (CleanActivity) target;
                FileItem item = (FileItem) arg;
                // Only the folder's direct entries are listed; an unreadable folder ends the job
                // without opening any screen.
                File[] files = new File(item.path).listFiles();
                if (files == null) {
                    return;
                }
                ArrayList list = new ArrayList();
                for (File file : files) {
                    FileItem child = new FileItem();
                    child.name = file.getName();
                    child.path = file.getPath();
                    // A subfolder's size is the recursive total of everything inside it.
                    child.size = AppUtils.sizeOf(file);
                    child.lastModified = file.lastModified();
                    // Folders get type 9; files get the type ScanWorker derives from the name.
                    child.type = file.isDirectory() ? 9 : ScanWorker.typeOf(child.name);
                    list.add(child);
                }
                // The list travels through the shared state instead of the intent, so it is stored
                // before the screen starts; a later call replaces it.
                MusicLibrary.state.extraFiles = list;
                activity.startActivity(new Intent(activity, CleanActivity.class)
                        .putExtra("title", item.name).putExtra("type", 12));
                return;
            }
            case 5: {
                CleanFragment fragment = (CleanFragment) target;
                ScanState ml = MusicLibrary.state;
                // Until a scan has started the status keeps its first text, which the auto-scan looks for.
                if (ScanHub.scanner.lastScanTime == 0) {
                    return;
                }
                // If either scan is still running, the busy text stays. arg is the detail line and
                // must be a String, and an empty one leaves the previous detail on screen.
                if (ml.rootScanning || ml.dataScanning) {
                    fragment.statusText.setText("正在扫描");
                    if (((String) arg).length() > 0) {
                        fragment.detailText.setText((String) arg);
                    }
                } else {
                    fragment.statusText.setText("扫描完成");
                    fragment.scanAnimation.cancelAnimation();
                    fragment.detailText.setText("共扫描" + ml.fileCount + "个文件");
                }
                // Each card takes its count from the list length and its size from the total kept
                // separately, not summed from the list.
                show(fragment.videoItem, ml.videoFiles, ml.videoSize);
                show(fragment.imageItem, ml.imageFiles, ml.imageSize);
                show(fragment.audioItem, ml.audios, ml.appJunkSize);
                show(fragment.documentItem, ml.documentFiles, ml.documentSize);
                show(fragment.apkItem, ml.apkFiles, ml.apkSize);
                show(fragment.zipItem, ml.otherFiles, ml.otherSize);
                show(fragment.cacheItem, ml.tempFiles, ml.tempSize);
                show(fragment.largeFileItem, ml.largeFiles, ml.largeSize);
                // show only sets fields, so without this notify the grid keeps drawing the old
                // numbers.
                fragment.categoryAdapter.notifyDataSetChanged();
                return;
            }
            case 10:
                // arg must be the MatcherBeans from the server; its rows are saved through the
                // app-wide scanner instance.
                MusicScanner.getInstance(App.instance).save(((MatcherBeans) arg).getRows());
                return;
            default:
                // Every kind other than 4, 5 and 10 lands here, not only 6; the loading itself is
                // left to FolderActivity.
                FolderActivity.loadFolder((FolderActivity) target, ((FileItem) arg).path);
        }
    }

    /**
     * The count is the list's size, so files must not be null; size is used as given.
     */
    public static void show(CategoryItem item, List files, long size) {
        item.count = files.size();
        item.size = size;
    }
}
