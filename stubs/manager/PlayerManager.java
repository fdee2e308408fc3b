package manager;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;

/**
 * Stand-in for the video-player library's manager (see GSYVideoControlView): it knows the player
 * that started last and releases it.
 */
public final class PlayerManager {
    public static GSYVideoControlView current;

    public static void releaseAll() {
        GSYVideoControlView player = current;
        current = null;
        if (player != null) {
            player.releasePlayer();
            player.a();
        }
    }
}
