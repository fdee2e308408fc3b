/*
 * Extends the GSY standard video player with a playlist of FileItem entries, walked by
 * currentIndex, plus a toolbar and bottom bar that hide and show together with the host activity's
 * system bars. setUpList loads one entry and asks the callback to refresh the title. When d()
 * runs, playNext moves to the following entry and restarts playback, and the superclass handling
 * runs only after the last entry. setActivity must come before the toggle or L() can act. Without
 * setOrientationUtils, onPrepared skips its orientation step, and without a callback no title
 * updates happen.
 */
package alterel.ui.video;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import alterel.R;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.FileItem;

import orientation.OrientationUtils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;

import callback.CommonPlayerCallBack;

public class CommonPlayer extends StandardGSYVideoPlayer {

    public Activity activity;
    public Toolbar toolbar;
    public LinearLayout bottomLayout;
    public OrientationUtils orientationUtils;
    /**
     * Raw list whose entries are cast to FileItem wherever they are read, so any other element
     * type throws ClassCastException on access.
     */
    public List videoList = new ArrayList();
    /**
     * Index into videoList of the entry being played; setUpList sets it and playNext only ever
     * increments it.
     */
    public int currentIndex;
    /**
     * Only a SimplePlayer works here, because playNext and setUpList cast it to SimplePlayer
     * before calling updateTitle.
     */
    public CommonPlayerCallBack callBack;
    /**
     * Set from L0's visibility at the start of each toggle and flipped again at its end.
     */
    public boolean systemUiHidden = false;

    public void setCommonPlayerCallBack(CommonPlayerCallBack callBack) {
        this.callBack = callBack;
    }

    public CommonPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_layout_videoplayer;
    }

    @Override
    public final void init(Context context) {
        // toolbar and bottomLayout are looked up only after super.init, so they stay null until
        // then; the toggle and L() use them without null checks.
        super.init(context);
        toolbar = findViewById(R.id.toolbar);
        bottomLayout = findViewById(R.id.toolbar_bottom);
        LinearLayout llNavigationButton = findViewById(R.id.ll_navigation_button);
        setSeekRatio(500);
    }

    // Shows or hides the bars and the system UI together with the player's controls
    @Override
    public final void onClickUiToggle() {
        // Nothing changes until setActivity has been called, and likewise while L0 is null.
        if (activity == null) {
            return;
        }
        if (L0 == null) {
            return;
        }
        // The branch follows L0's current visibility: visible means everything is hidden this
        // time, and anything else means everything is shown, so repeated taps alternate.
        if (L0.getVisibility() == View.VISIBLE) {
            systemUiHidden = true;
        } else {
            systemUiHidden = false;
        }
        if (systemUiHidden) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            toolbar.setVisibility(INVISIBLE);
            bottomLayout.setVisibility(INVISIBLE);
            L0.setVisibility(INVISIBLE);
        } else {
            // The shown state keeps the layout flags but drops HIDE_NAVIGATION and FULLSCREEN, so
            // the bars come back while the content stays laid out as if fullscreen.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            toolbar.setVisibility(VISIBLE);
            bottomLayout.setVisibility(VISIBLE);
            L0.setVisibility(VISIBLE);
        }
        // Both branches end by painting the status and navigation bars black_theme; the
        // translucent-status flag is cleared first because setStatusBarColor has no effect while
        // it is set.
        int color = ContextCompat.getColor(activity, R.color.black_theme);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(color);
        activity.getWindow().setNavigationBarColor(color);
        systemUiHidden = !systemUiHidden;
    }

    public void setOrientationUtils(OrientationUtils orientationUtils) {
        this.orientationUtils = orientationUtils;
    }

    @Override
    public final void onVideoResume() {
        super.onVideoResume();
    }

    @Override
    public final void onVideoPause() {
        super.onVideoPause();
    }

    // Skips the default handling while the current index lies inside the list
    @Override
    public final void a() {
        // r() runs on every call, before the index check decides whether super.a() runs. With
        // three entries and index 2, 2 < 3 returns early; with an empty list and index 0, 0 < 0
        // fails and super.a() runs.
        r();
        if (currentIndex < videoList.size()) {
            return;
        }
        super.a();
    }

    @Override
    public final void L() {
        // Unlike onClickUiToggle(), activity is not null-checked here, so setActivity must come
        // first. This forces the hidden state whatever the current one is.
        GSYVideoControlView.Q(N0, 0);
        // The flags match the hidden branch of onClickUiToggle(), but systemUiHidden is left
        // untouched here.
        Window window = activity.getWindow();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.getDecorView().setSystemUiVisibility(uiOptions);
        toolbar.setVisibility(INVISIBLE);
        bottomLayout.setVisibility(INVISIBLE);
        L0.setVisibility(INVISIBLE);
    }

    @Override
    public final void d() {
        // Playback moves on to the next entry when one exists, and the superclass handling runs
        // only after the last entry.
        if (playNext()) {
            return;
        }
        super.d();
    }

    public final boolean playNext() {
        // Advances only while another entry follows: with three entries, index 1 becomes 2 and
        // plays, while index 2 returns false.
        if (currentIndex < videoList.size() - 1) {
            currentIndex++;
            FileItem videoBean = (FileItem) videoList.get(currentIndex);
            n = 0;
            // Reloads through setUpList with the current p and K and false for changeState.
            // setUpList already calls updateTitle, and startPlayLogic then starts the new entry.
            setUpList(videoList, p, currentIndex, K, false);
            if (callBack != null) {
                ((SimplePlayer) callBack).updateTitle();
            }
            startPlayLogic();
            return true;
        }
        return false;
    }

    public final boolean setUpList(List list, boolean cacheWithPlay, int playPosition, Map<String, String> mapHeadData, boolean changeState) {
        // The list, index and K are replaced before the entry is read. playPosition must lie in
        // 0..size-1, or get throws IndexOutOfBoundsException after the new list is already stored.
        videoList = list;
        currentIndex = playPosition;
        K = mapHeadData;
        FileItem videoBean = (FileItem) videoList.get(currentIndex);
        // A non-null uri takes precedence; otherwise the plain path string is passed to v together
        // with the entry's name.
        Uri uri = videoBean.uri;
        boolean set = v((uri != null ? uri.toString() : videoBean.path), cacheWithPlay, null, videoBean.name, changeState);
        if (callBack != null) {
            ((SimplePlayer) callBack).updateTitle();
        }
        // The result of v is returned unchanged, after the title update.
        return set;
    }

    @Override
    public final void onPrepared(MediaPlayer vp) {
        super.onPrepared(vp);
        // Without orientation utilities the whole orientation step is skipped.
        if (orientationUtils == null) {
            return;
        }
        // setAutoFullWithSize is true only around g0() and the check below, and is left false
        // afterwards whatever it was before.
        setAutoFullWithSize(true);
        boolean addBlackView = g0();
        // Orientation is toggled when g0() and screenType disagree: g0() true with screenType
        // other than 1, or g0() false with screenType 1. When they agree, nothing changes.
        if (addBlackView && orientationUtils.screenType != 1) {
            orientationUtils.toggleOrientation();
        } else {
            if (!addBlackView && orientationUtils.screenType == 1) {
                orientationUtils.toggleOrientation();
            }
        }
        setAutoFullWithSize(false);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public FileItem getCurrentVideoBean() {
        // Throws IndexOutOfBoundsException on an empty list or an index past the end; updateTitle
        // relies on this call.
        return (FileItem) videoList.get(currentIndex);
    }

    @Override
    public final void n0() {
        if (mStartButton instanceof ImageView) {
            // State 2 shows the pause icon, while 7 and every other value show the play icon.
            int state = g;
            if (state == 2) {
                ((ImageView) mStartButton).setImageResource(R.drawable.ic_pause);
            } else if (state == 7) {
                ((ImageView) mStartButton).setImageResource(R.drawable.ic_play);
            } else {
                ((ImageView) mStartButton).setImageResource(R.drawable.ic_play);
            }
        }
    }

}
