/*
 * The single player, created eagerly when this class first loads.
 */
package player;

/**
 * Holds the app's one MusicPlayer.
 */
public final class SharedPlayer {
    public static final MusicPlayer instance = new MusicPlayer();
}
