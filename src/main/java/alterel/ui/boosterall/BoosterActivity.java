/*
 * Runs a timed boost screen. On create it reads when the boost last finished from the sp_settings
 * preferences. If five minutes or more have passed, it plays a looping rocket animation and a
 * loading animation whose registered callback takes over from there; otherwise it goes straight to
 * the result page. The static slideLayout and fadeLayout start translation and alpha animators on
 * a layout, and both check the shared animationCount before starting another run. openResultPage
 * stamps the current time into the same preference key, so the five-minute window counts from the
 * last time the result page was opened.
 */
package alterel.ui.boosterall;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import listeners.ActionListener;

import anim.AnimatorListener;
import anim.LoadingCallback;

import alterel.base.App;
import alterel.base.BaseActivity;
import alterel.ui.main.MainActivity;
import alterel.ui.resultpage.ResultActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.R;

import tasks.MessageTask;

import utils.AppUtils;

public class BoosterActivity extends BaseActivity {
    public static final int INITIAL_FLAG = 0;

    /**
     * Run counter compared against 3 by slideLayout and fadeLayout. It is volatile so a write made
     * on one thread is seen by the next read on another. Nothing in this class writes it.
     */
    public volatile int animationCount = 0;

    /**
     * Holds the animator most recently started by slideLayout; each call replaces the reference.
     */
    public ObjectAnimator translateAnimator;

    /**
     * Holds the animator most recently started by fadeLayout; each call replaces the reference.
     */
    public ObjectAnimator alphaAnimator;

    public LottieAnimationView rockerView;

    public LinearLayout contentLayout;

    public LottieAnimationView loadingView;

    public TextView statusText;

    public LottieAnimationView doneView;

    public LinearLayout progressLayout;

    public TextView subtitleText;

    public RelativeLayout titleBar;

    public TextView headerText;

    public ImageView backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster);

        // A missing key yields -1, so on a first launch elapsedTime is the current time plus one
        // millisecond and passes the check below. Example: a stamp two minutes old gives 120000
        // ms, which is below 300000, so the else branch opens the result page with no animation.
        long elapsedTime = System.currentTimeMillis() - App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).getLong("BOOSTER_ALL", -1L);

        // Run the boost at most once every five minutes
        if (elapsedTime >= 5 * 60 * 1000) {
            rockerView = findViewById(R.id.rocket_animation_view);
            rockerView.setAnimation("boost_rocker.json");
            rockerView.setRepeatCount(ValueAnimator.INFINITE);
            rockerView.playAnimation();

            contentLayout = findViewById(R.id.container_layout);
            progressLayout = findViewById(R.id.progress_layout);
            // The progress layout stays hidden at the start; only the rocket and loading
            // animations show.
            progressLayout.setVisibility(View.GONE);
            loadingView = findViewById(R.id.boost_loading_view);
            doneView = findViewById(R.id.boost_done_view);
            statusText = findViewById(R.id.boost_status_text);
            subtitleText = findViewById(R.id.booster_subtitle);
            titleBar = findViewById(R.id.title_bar);
            headerText = findViewById(R.id.main_header_title);

            headerText.setText("一键加速");
            headerText.setTextColor(ContextCompat.getColor(this, com.kwad.sdk.R.color.black));
            try {
                // Any failure while finding or wiring the back image is swallowed, so the rest of
                // the setup still runs.
                backButton = titleBar.findViewById(R.id.title_left_image);
                backButton.setImageResource(R.drawable.topbar_back_white);
                backButton.setOnClickListener(new ActionListener(2, this));
            } catch (Exception e) {
                // Ignore exception
            }

            AppUtils.makeStatusBarTransparent(this);
            AppUtils.setStatusBarLightMode(this, true);
            int statusBarHeight = AppUtils.getStatusBarHeight(this);
            // The status bar was just made transparent, so the title bar is pushed down by the
            // status bar height to keep it from being drawn underneath.
            AppUtils.offsetForStatusBar(titleBar, statusBarHeight, 0);

            // Called only after every view field above is assigned, so they are set before any
            // animation callback fires.
            startLoading();
        } else {
            openResultPage();
        }
    }

    /**
     * Once animationCount reaches 3, it starts no animation and instead posts MessageTask 6 to the
     * main looper one second later. Below 3, it slides target vertically over 300 ms, to 150 when
     * collapse is true or back to 0 otherwise.
     */
    public static void slideLayout(BoosterActivity activity, LinearLayout target, boolean collapse) {
        if (activity.animationCount >= 3) {
            // Enough runs done: continue after a one-second delay
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new MessageTask(6, activity), 1000);
            return;
        }

        int endValue = collapse ? 150 : 0;
        // Starting from the current translationY lets an interrupted slide continue from where the
        // view is rather than jump.
        activity.translateAnimator = ObjectAnimator.ofFloat(target, "translationY", target.getTranslationY(), endValue);
        activity.translateAnimator.setRepeatCount(0);
        // The listener gets the collapse flag and kind 0, which tells a slide apart from the kind
        // 1 used by fadeLayout.
        activity.translateAnimator.addListener(new AnimatorListener(activity, collapse, 0));
        activity.translateAnimator.setDuration(300);
        activity.translateAnimator.start();
    }

    /**
     * Fades target from opaque to transparent in 200 ms whatever collapse is; collapse is only
     * passed on to the listener. Its cutoff is count greater than 3, so it still runs at 3, where
     * slideLayout has already stopped.
     */
    public static void fadeLayout(BoosterActivity activity, LinearLayout target, boolean collapse) {
        if (activity.animationCount > 3) {
            return;
        }

        // The start is always 1, so a view that is already half faded jumps back to opaque before
        // fading.
        float startAlpha = 1f;
        float endAlpha = 0f;
        activity.alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", startAlpha, endAlpha);
        activity.alphaAnimator.setRepeatCount(0);
        activity.alphaAnimator.addListener(new AnimatorListener(activity, collapse, 1));
        activity.alphaAnimator.setDuration(200);
        activity.alphaAnimator.start();
    }

    public final void startLoading() {
        loadingView.setAnimation("loading.json"); // Set the loading view animation resource
        // With a minimum frame of 20, frames before 20 are skipped on the first play and on any
        // repeat.
        loadingView.setMinFrame(20); // Start the loading animation from frame 20
        loadingView.addAnimatorListener(new LoadingCallback(this, 0));
        loadingView.playAnimation();
    }

    @Override
    public final void onBackPressed() {
        // Leaving by back always returns to the main screen instead of whatever screen was
        // underneath.
        finish();
        startActivity(new Intent(BoosterActivity.this, MainActivity.class));
    }

    public final void openResultPage() {
        long currentTime = System.currentTimeMillis();
        SharedPreferences preferences = App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE);
        // commit writes synchronously before the result screen starts, so a booster reopened right
        // away already sees the new stamp.
        preferences.edit().putLong("BOOSTER_ALL", currentTime).commit();

        startActivity(new Intent(this, ResultActivity.class).putExtra("titleName", "一键加速"));
        // No transition animation
        overridePendingTransition(0, 0);
        // Finishing here means back from the result page does not return to this screen.
        finish();
    }

}
