/*
 * Callback for the current track, which is null when the playlist is empty.
 */
package player;

import model.FileItem;

/**
 * Screens that follow the shared MusicPlayer; the player hands each the track it shows.
 */
public interface PlaybackListener {
    void updateTrack(FileItem item);
}
