package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;

/**
 * Stand-in for the video-player library's standard player (see GSYVideoControlView); the app
 * subclasses it with its own layout.
 */
public abstract class StandardGSYVideoPlayer extends GSYVideoControlView {
    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
