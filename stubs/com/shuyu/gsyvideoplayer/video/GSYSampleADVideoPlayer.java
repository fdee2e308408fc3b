package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the video-player library's ad player (see GSYVideoControlView): skipping the ad
 * plays the content url.
 */
public abstract class GSYSampleADVideoPlayer extends StandardGSYVideoPlayer {
    public GSYSampleADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** playNext */
    public void o0() {
        startPlayLogic();
    }
}
