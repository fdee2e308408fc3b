/*
 * Turns a one-based switch index into the zero-based stored play mode by subtracting one; index 2
 * gives mode 1.
 */
package player;

/**
 * Maps the play-mode switch index (1..3) to the stored play mode (0 single repeat, 1 repeat
 * queue, 2 in order), which is also the mode button's image level.
 */
public final class PlayModeUtils {
    public static int toPlayMode(int index) {
        return index - 1;
    }
}
