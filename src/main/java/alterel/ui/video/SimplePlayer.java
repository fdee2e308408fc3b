/*
 * Hosts a CommonPlayer full screen and builds its playlist from the launching intent. A "path"
 * extra gives a one-entry list; otherwise the shared MusicLibrary video playlist is played from
 * the "position" extra. init wires the orientation utilities, callback and activity into the
 * player before setUpList and startPlayLogic, since the player reads them while loading and later.
 * Toolbar and bottom bar margins follow the status and navigation bar sizes, set once in init and
 * again on each configuration change. Lifecycle events are forwarded to the player, which calls
 * back into updateTitle when the entry changes.
 */
package alterel.ui.video;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import alterel.R;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import alterel.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.FileItem;

import compat.DisplayCutoutHelper;

import utils.AppUtils;

import manager.PlayerManager;

import store.MusicLibrary;

import orientation.OrientationUtils;

import callback.ButtonClickListener;
import callback.CommonPlayerCallBack;

public class SimplePlayer extends BaseActivity implements CommonPlayerCallBack {
    /**
     * Assigned in init, which onCreate runs before the pause, resume, back and focus callbacks
     * that use it without null checks.
     */
    public CommonPlayer player;
    public Button retryButton;
    public OrientationUtils orientationUtils;
    public Toolbar toolbar;
    public LinearLayout bottomBar;
    public ImageView backButton;
    public ImageView moreButton;
    public int defaultViewId = R.id.default_view;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_simple_player);
        // Cutout mode is applied only on Android P or later, and the changed attributes must be
        // written back with setAttributes to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            DisplayCutoutHelper.applyCutoutMode(lp);
            getWindow().setAttributes(lp);
        }
        // init needs the content view set above, because it finds every view by id.
        init();
    }

    @Override
    public final void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        player.onVideoResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Players are released before the orientation listener, if one was created, is disabled.
        PlayerManager.releaseAll();
        if (orientationUtils != null) {
            OrientationEventListener orientationEventListener = orientationUtils.orientationEventListener;
            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back leaves the activity directly, without the superclass back handling.
        player.setVideoAllCallBack(null);
        finish();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // An empty menu is still reported as created.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back, and false is returned even then.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    public final void init() {
        retryButton = findViewById(R.id.id_retry);
        // Each ButtonClickListener gets this activity and an index: 0 here, and 1 and 2 for the
        // back and more buttons.
        retryButton.setOnClickListener(new ButtonClickListener(this, 0));
        toolbar = findViewById(R.id.toolbar);
        bottomBar = findViewById(R.id.ll_navigation_button);
        RelativeLayout.LayoutParams paramsToolbar = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        // getIdentifier returns 0 when the system dimension is missing, and
        // getDimensionPixelOffset then throws Resources.NotFoundException. The catch falls back to
        // AppUtils.getStatusBarHeight.
        try {
            int resourceId = getResources().getIdentifier("status_bar_height_portrait", "dimen", "android");
            paramsToolbar.topMargin = getResources().getDimensionPixelOffset(resourceId);
        } catch (Exception e) {
            paramsToolbar.topMargin = AppUtils.getStatusBarHeight(this);
        }
        toolbar.setLayoutParams(paramsToolbar);
        // When a navigation bar is present, the bottom bar is raised by the system navigation bar
        // height.
        if (AppUtils.hasNavigationBar(this)) {
            RelativeLayout.LayoutParams paramsBottom = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
            int resourceNavi = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            paramsBottom.bottomMargin = getResources().getDimensionPixelOffset(resourceNavi);
            bottomBar.setLayoutParams(paramsBottom);
        }
        // The action bar shows the up arrow but no title text.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        int listPosition = getIntent().getIntExtra("listPosition", 0);
        int playPosition = getIntent().getIntExtra("position", 0);
        backButton = findViewById(R.id.ic_back_video);
        moreButton = findViewById(R.id.ic_more_vert);
        backButton.setOnClickListener(new ButtonClickListener(this, 1));
        moreButton.setOnClickListener(new ButtonClickListener(this, 2));
        player = findViewById(R.id.sublimeView);
        // The orientation utilities, callback and activity are handed over before setUpList.
        // setUpList calls back into updateTitle, and onPrepared and L() read the other two.
        orientationUtils = new OrientationUtils(this, player, null);
        orientationUtils.setEnabled(true);
        player.setOrientationUtils(orientationUtils);
        player.setRotateWithSystem(false);
        player.setRotateViewAuto(true);
        player.setCommonPlayerCallBack(this);
        player.setActivity(this);
        String videoPath = getIntent().getStringExtra("path");
        List result;
        int currentPosition = 0;
        // No path means the shared playlist, and a missing position extra then defaults to -1 so
        // the check below rejects it. A given path yields a one-entry list at index 0.
        if (TextUtils.isEmpty(videoPath)) {
            result = MusicLibrary.instance.videoPlaylist;
            currentPosition = getIntent().getIntExtra("position", -1);
        } else {
            result = new ArrayList();
            File file = new File(videoPath);
            FileItem info = new FileItem();
            info.path = videoPath;
            info.name = file.getName();
            result.add(info);
        }
        // For example, a shared playlist of four with position 4 gives 4 >= 4, so a short toast
        // appears and the activity finishes before anything loads; an empty playlist rejects
        // position 0 too.
        if (currentPosition == -1 || currentPosition >= result.size()) {
            Toast.makeText(this, "当前视频播放出错,", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The list is loaded with cacheWithPlay true, an empty header map and changeState true.
        // The thumbnail and touch settings are applied before startPlayLogic begins playback.
        player.setUpList(result, true, currentPosition, new HashMap(), true);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        player.setThumbImageView(imageView);
        player.setIsTouchWiget(true);
        player.startPlayLogic();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On every focus gain, including the first one after onCreate, the immersive flags and
        // black bars are reapplied. player.L() then hides the toolbar, bottom bar and L0, so the
        // screen goes back to its hidden state after focus returns.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
            );
            int black = ContextCompat.getColor(this, R.color.black_theme);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(black);
            getWindow().setNavigationBarColor(black);
            player.L();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so this branch covers landscape and
        // undefined orientations.
        if (newConfig.orientation != 1) {
            RelativeLayout.LayoutParams paramsToolbar = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
            try {
                // Uses the same fallback as init, but with the landscape status bar dimension.
                int resourceId = getResources().getIdentifier("status_bar_height_landscape", "dimen", "android");
                paramsToolbar.topMargin = getResources().getDimensionPixelOffset(resourceId);
            } catch (Exception e) {
                paramsToolbar.topMargin = AppUtils.getStatusBarHeight(this);
            }
            // When a navigation bar is present, its height moves from the bottom bar's bottom
            // margin to the right margin of both bars.
            if (AppUtils.hasNavigationBar(this)) {
                RelativeLayout.LayoutParams paramsBottom = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
                paramsBottom.bottomMargin = 0;
                paramsBottom.rightMargin = AppUtils.getNavigationBarHeight(this);
                bottomBar.setLayoutParams(paramsBottom);
                paramsToolbar.rightMargin = AppUtils.getNavigationBarHeight(this);
            }
            toolbar.setLayoutParams(paramsToolbar);
        } else {
            RelativeLayout.LayoutParams paramsToolbar = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
            try {
                int resourceId = getResources().getIdentifier("status_bar_height_portrait", "dimen", "android");
                paramsToolbar.topMargin = getResources().getDimensionPixelOffset(resourceId);
            } catch (Exception e) {
                paramsToolbar.topMargin = AppUtils.getStatusBarHeight(this);
            }
            // Portrait undoes the landscape right margins and puts the navigation bar height back
            // under the bottom bar.
            paramsToolbar.rightMargin = 0;
            toolbar.setLayoutParams(paramsToolbar);
            if (AppUtils.hasNavigationBar(this)) {
                RelativeLayout.LayoutParams paramsBottom = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
                paramsBottom.bottomMargin = AppUtils.getNavigationBarHeight(this);
                paramsBottom.rightMargin = 0;
                bottomBar.setLayoutParams(paramsBottom);
            }
        }
    }

    public final void updateTitle() {
        // getCurrentVideoBean throws if the player's index is outside its list; a null or empty
        // name leaves the previous title in place.
        String videoTitle = player.getCurrentVideoBean().name;
        if (!TextUtils.isEmpty(videoTitle)) {
            toolbar.setTitle(videoTitle);
        }
    }
}
