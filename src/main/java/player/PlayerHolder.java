/*
 * Wraps a MusicPlayer so the playback task can reach the player it loads.
 */
package player;

/**
 * Target of the playback task (BackgroundTask kind 1): the player whose MediaPlayer it loads.
 */
public final class PlayerHolder {
    public final MusicPlayer manager;

    public PlayerHolder(MusicPlayer manager) {
        this.manager = manager;
    }
}
