/*
 * A callback that receives one package's size stats and a flag telling whether the query
 * succeeded.
 */
package observer;

import android.content.pm.PackageStats;

/** Receives the sizes of one package (the hidden size query below API 26). */
public interface PackageSizeObserver {
    void onGetStatsCompleted(PackageStats stats, boolean succeeded);
}
