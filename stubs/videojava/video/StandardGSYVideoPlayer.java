package videojava.video;

import android.content.Context;
import android.util.AttributeSet;

import videojava.video.base.GSYVideoControlView;

/**
 * Stand-in for the video-player library's standard player (see GSYVideoControlView); the app
 * subclasses it with its own layout.
 */
public abstract class StandardGSYVideoPlayer extends GSYVideoControlView {
    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
