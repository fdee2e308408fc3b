package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import manager.PlayerManager;

/**
 * Stand-in for the video-player library GSYVideoPlayer (not served by a registry): the player
 * view with its controls, playing one url through android.media.MediaPlayer on a SurfaceView.
 * Only the members the app calls, under the app's names where the library's documentation
 * does not give the real one. g is the state: 0 normal, 1 preparing, 2 playing, 5 paused,
 * 6 completed, 7 error.
 * The subclass's layout holds the views looked up by name: surface_container, start,
 * layout_bottom, bottom_progressbar.
 */
public abstract class GSYVideoControlView extends FrameLayout implements View.OnClickListener, SurfaceHolder.Callback {
    public int g;
    public View mStartButton;
    public View L0;
    public View N0;
    public long n;
    public boolean p;
    public Map<String, String> K = new HashMap<>();
    public MediaPlayer mediaPlayer;
    public SurfaceHolder surfaceHolder;
    public String url;
    public String title;
    public float seekRatio = 1f;
    public boolean locked, autoFullWithSize, rotateWithSystem, rotateViewAuto, touchWidget;
    public View thumbImageView;
    public Object videoAllCallBack;

    public GSYVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /** Inflates the layout and finds the controls. */
    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mStartButton = findViewById(id("start"));
        L0 = findViewById(id("layout_bottom"));
        N0 = findViewById(id("bottom_progressbar"));
        ViewGroup container = findViewById(id("surface_container"));
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        container.addView(surfaceView);
        container.setOnClickListener(this);
        mStartButton.setOnClickListener(this);
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    public void onClick(View view) {
        if (view != mStartButton) {
            onClickUiToggle();
        } else if (g == 2) {
            onVideoPause();
        } else if (g == 5) {
            onVideoResume();
        } else {
            startPlayLogic();
        }
    }

    /** Shows or hides the bottom controls. */
    public void onClickUiToggle() {
        Q(L0, L0.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
    }

    /** setViewShowState */
    public static void Q(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** hideAllWidget */
    public void L() {
        Q(L0, INVISIBLE);
        Q(mStartButton, INVISIBLE);
    }

    /** lockTouchLogic */
    public void N() {
        locked = !locked;
    }

    /** setUp: the url to play next and its title; changeState puts the player back to normal. */
    public boolean v(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        // cachePath is ignored and cacheWithPlay is only stored, so nothing is cached while
        // playing, unlike the library.
        this.url = url;
        this.p = cacheWithPlay;
        this.title = title;
        if (changeState) {
            g = 0;
            n0();
        }
        return true;
    }

    /** Prepares the url and starts it when ready. */
    public void startPlayLogic() {
        releasePlayer();
        PlayerManager.current = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this::onPrepared);
        mediaPlayer.setOnCompletionListener(mp -> d());
        // An error only sets state 7 and redraws; unlike the library, no callback hears of it.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            g = 7;
            n0();
            return true;
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
            g = 1;
        } catch (Exception e) {
            g = 7;
        }
        n0();
        Q(mStartButton, VISIBLE);
    }

    public void onPrepared(MediaPlayer mp) {
        mp.start();
        g = 2;
        n0();
    }

    /** onAutoCompletion: the video played to its end. */
    public void d() {
        g = 6;
        n0();
        Q(mStartButton, VISIBLE);
    }

    /** onCompletion: the player was released from outside (PlayerManager.releaseAll). */
    public void a() {
        releasePlayer();
        g = 0;
        n0();
    }

    /** releaseNetWorkState: this stand-in watches no network, so there is nothing to release. */
    public void r() {
    }

    public void onVideoPause() {
        if (g == 2) {
            mediaPlayer.pause();
            g = 5;
            n0();
        }
    }

    public void onVideoResume() {
        if (g == 5) {
            mediaPlayer.start();
            g = 2;
            n0();
        }
    }

    /** isVerticalFullByVideoSize */
    public boolean g0() {
        return autoFullWithSize && mediaPlayer != null && mediaPlayer.getVideoHeight() > mediaPlayer.getVideoWidth();
    }

    /** updateStartImage: the subclass draws the start button for the state. */
    public void n0() {
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setSeekRatio(float seekRatio) {
        // Only stored: with no drag handling here, seekRatio never scales seeking as it does in
        // the library.
        this.seekRatio = seekRatio;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        // This setter and the next three only store values nothing here reads; the library uses
        // them for rotation, the cover and touch gestures.
        this.rotateWithSystem = rotateWithSystem;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public void setThumbImageView(View thumbImageView) {
        this.thumbImageView = thumbImageView;
    }

    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    public void setVideoAllCallBack(Object videoAllCallBack) {
        // Only kept; unlike the library, nothing here calls it on prepare or completion.
        this.videoAllCallBack = videoAllCallBack;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
