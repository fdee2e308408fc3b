package player;

/**
 * Holds the app's one MusicPlayer.
 */
public final class PlayerHolder2 {
    public static final MusicPlayer instance = new MusicPlayer();
}
