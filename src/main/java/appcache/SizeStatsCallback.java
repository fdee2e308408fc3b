/*
 * Each cache-size query gets its own callback, which fills its CacheItem and may add it to a
 * shared list. The waiting thread resumes once the latch reaches zero.
 */
package appcache;

import android.content.pm.PackageStats;

import common.CacheItem;
import common.SizeFormatter;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import observer.PackageSizeObserver;

/** Keeps an app whose cache holds anything, then counts the latch down. */
public final class SizeStatsCallback implements PackageSizeObserver {
    public final List<CacheItem> items;
    public final CacheItem item;
    public final CountDownLatch latch;

    public SizeStatsCallback(List<CacheItem> items, CacheItem item, CountDownLatch latch) {
        this.items = items;
        this.item = item;
        this.latch = latch;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        // Failed queries and empty caches are dropped, so the list holds only apps that have cache
        // to clear.
        if (succeeded && stats.cacheSize > 0) {
            item.size = stats.cacheSize;
            item.sizeText = SizeFormatter.formatSize(stats.cacheSize);
            // Callbacks can arrive on several threads, so each addition locks the list. Readers
            // should hold the same lock or wait for the latch.
            synchronized (items) {
                items.add(item);
            }
        }
        // The latch is counted down on every outcome, including failures, so a dropped app still
        // releases its count.
        latch.countDown();
    }
}
