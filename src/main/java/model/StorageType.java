/*
 * Declaration order fixes the ordinals, so reordering moves PIC off 0 and VIDEO off 1.
 */
package model;

/** Rows of the storage screen; PIC and VIDEO come first (their loaders are 0 and 1). */
public enum StorageType {
    PIC, VIDEO, NULLDIRE, APK, BIGFILE
}
