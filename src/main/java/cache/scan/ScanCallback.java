/*
 * Polled during a junk scan's directory walk. It returns true once the running thread is
 * interrupted or owner.get() yields null, and the walk then stops early.
 */
package cache.scan;

/** Lets a directory walk of a junk scan stop once the scan is cancelled or its scanner is gone. */
public final class ScanCallback {
    public final CacheScanTask task;

    public ScanCallback(CacheScanTask task) {
        this.task = task;
    }

    public boolean isCancelled() {
        return Thread.currentThread().isInterrupted() || task.owner.get() == null;
    }
}
