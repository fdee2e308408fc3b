package junk;

/** The screen the junk scanner reports to (the scanner's listener). */
public interface JunkScanCallback {
}
