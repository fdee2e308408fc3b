package callback;

/**
 * The screen that hosts a CommonPlayer; the player casts it back to SimplePlayer to retitle it.
 */
public interface CommonPlayerCallBack {
}
