package model;

/** Marks a screen that hosts a pinned-header list. */
public interface PinnedHeaderListener {
}
