/*
 * Built by a junk-clean screen that passes itself as the listener. The constructor only creates
 * the two scan threads, and the caller starts them. Workers write to groups and the flags, and
 * runnables such as ScanDoneRunnable reach the screen through the handler.
 */
package cache.scan;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import junk.JunkScanCallback;

/**
 * State of one junk scan and clean: the two scan threads (junk files, app caches), their results,
 * the clean thread and its progress dialog. Results reach the screen through the main-looper handler.
 */
public class CacheScanner {
    public final JunkScanCallback listener;
    /**
     * The handler is bound to the main looper, so posted results run on the UI thread whichever
     * thread posts them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Thread scanThread;
    public final Thread extraScanThread;
    public Thread cleanThread;
    /**
     * These flags are volatile so a flag set by one scan thread is seen by the other thread and by
     * the main thread without locking.
     */
    public volatile boolean extraScanSkipped;
    public volatile boolean appScanDone;
    public volatile boolean fileScanDone;
    /** Selected items per group type; every found item starts selected. */
    public final SparseArray itemsByType = new SparseArray();
    /**
     * The list is synchronized per call, but iterating it still needs the list's lock, which
     * ScanDoneRunnable takes while copying.
     */
    public final List groups = Collections.synchronizedList(new ArrayList());
    public Dialog cleanDialog;
    public ProgressBar progressBar;
    public TextView progressText;

    public CacheScanner(JunkScanCallback listener) {
        this.listener = listener;
        // scanThread runs task kind 1 and extraScanThread runs kind 0. Neither thread is started
        // here.
        this.scanThread = new Thread(new CacheScanTask(this, 1));
        this.extraScanThread = new Thread(new CacheScanTask(this, 0));
    }
}
