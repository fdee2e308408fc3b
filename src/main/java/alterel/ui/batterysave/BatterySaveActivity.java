/*
 * Runs the battery-save screen. On create it sets a transparent status bar and a title, loops
 * frames 0 to 75 of a Lottie animation, and starts a BoostTask with this activity as its listener.
 * showScanResult either slides the app image in for a new batch of results, or plays frames 75 to
 * 119 once and runs a timed sequence of fades and scales on the result text and image. isDestroy,
 * set on back, makes later showScanResult calls return at once. stopAnimations and onDestroy
 * cancel the running animators and the task.
 */
package alterel.ui.batterysave;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import alterel.base.BaseActivity;
import alterel.ui.main.MainActivity;
import alterel.view.viewexplosion.ExplosionField;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.kwad.sdk.R;

import utils.AppUtils;

import java.util.List;

import listeners.ActionListener;

import particles.ExplosionConfig;

import tasks.AnimatorEndAction;
import tasks.BoostTask;
import tasks.DelayedAction;
import callbacks.BoostListener;

public class BatterySaveActivity extends BaseActivity implements BoostListener {
    /**
     * Compared with the result size in showScanResult. Here it is only ever set to 0, so any
     * non-empty result differs from it.
     */
    public int lastCount = 0;
    public ObjectAnimator objectAnimator;
    public LottieAnimationView lottieAnimationView;
    public BoostTask task;
    public RelativeLayout relativeLayout;
    public ImageView backButton;
    public TextView title;
    public ImageView imageView;
    public TextView textView;
    public RelativeLayout relativeLayout2;
    public FrameLayout frameLayout;
    public boolean isDestroy = false;
    public ImageView mi;
    public TextView tv5;
    public ExplosionField mExplosionField;

    @Override
    public final void onBackPressed() {
        // Set before stopping the animations, so any showScanResult call that still arrives
        // returns without starting new ones.
        isDestroy = true;
        stopAnimations();
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_save);
        relativeLayout = findViewById(R.id.battery_title_bar);
        AppUtils.makeStatusBarTransparent(this);
        AppUtils.setStatusBarLightMode(this, true);
        AppUtils.adjustForStatusBar(relativeLayout, AppUtils.getStatusBarHeight(this), 0);
        lottieAnimationView = findViewById(R.id.battery_anim_view);
        imageView = findViewById(R.id.battery_app_image);
        textView = findViewById(R.id.battery_scan_text);
        frameLayout = findViewById(R.id.battery_anim_layout);
        mi = findViewById(R.id.result_image);
        tv5 = findViewById(R.id.result_text);
        relativeLayout2 = findViewById(R.id.battery_layout);
        backButton = findViewById(R.id.back_button);
        backButton.setImageResource(R.drawable.topbar_back_black);
        backButton.setOnClickListener(new ActionListener(1, this));
        title = findViewById(R.id.title_text);
        title.setText(R.string.battery_save_title);
        title.setTextColor(ContextCompat.getColor(this, R.color.black));
        setupView();
        findViewById(R.id.usage_access_layout).setVisibility(View.GONE);

        TextUtils.isEmpty(getIntent().getStringExtra("from"));
    }

    private void setupView() {
        needsSetup = true;
        relativeLayout2.setBackgroundResource(R.color.white);
        if (needsSetup) {
            needsSetup = false;
            isDestroy = false;
            mExplosionField = new ExplosionField(this, new ExplosionConfig());
            // Frames 0 to 75 loop without end while scanning; showScanResult later narrows
            // playback to frames 75 to 119 and plays them once.
            lottieAnimationView.setAnimation("battery_anim.json");
            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            lottieAnimationView.setMinAndMaxFrame(0, 75);
            // onDestroy cancels this task.
            task = new BoostTask(this);
            task.start();
        }
    }

    public boolean needsSetup = true;

    public final void stopAnimations() {
        // The null and running checks let this run from both onBackPressed and onDestroy; on the
        // second call nothing is running any more.
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
            lottieAnimationView.setRepeatCount(0);
            lottieAnimationView.cancelAnimation();
        }
    }

    public final void showScanResult(List packResult) {
        if (isDestroy) {
            return;
        }
        // Example: with lastCount 0 and 4 results, this branch runs. The image slides up 130 px
        // into place over 500 ms, and AnimatorEndAction receives the list. A list that
        // AppUtils.isEmpty reports empty, or one whose size equals lastCount, falls through to the
        // final step.
        if (!AppUtils.isEmpty(packResult) && (lastCount != packResult.size())) {
            objectAnimator = ObjectAnimator.ofFloat(imageView, "translationY", imageView.getTranslationY() + 130, imageView.getTranslationY());
            objectAnimator.setRepeatCount(0);
            objectAnimator.addListener(new AnimatorEndAction(this, packResult, 0));
            objectAnimator.setDuration(500);
            objectAnimator.start();
            return;
        }

        lastCount = 0;
        // A null list is reported as 0 in the result text.
        int memoryCleanSaved = packResult == null ? 0 : packResult.size();

        if (lottieAnimationView != null) {
            // No repeat on the closing frames ends the infinite scanning loop.
            lottieAnimationView.setMinAndMaxFrame(75, 119);
            lottieAnimationView.setRepeatCount(0);

            tv5.setText(getString(R.string.battery_save_done, memoryCleanSaved));

            // Timeline from here: the scan frame fades out from 0 to 500 ms, and the result image
            // grows in from 700 to 900 ms. The result text pops in from 800 to 1100 ms with
            // overshoot. At 1600 ms the text fades over 200 ms while the image scales to 5 times
            // its size over 400 ms.
            ObjectAnimator textTranslationY = ObjectAnimator.ofFloat(frameLayout, "alpha", 1, 0);
            textTranslationY.setDuration(500);
            textTranslationY.start();

            ObjectAnimator s5Alpha = ObjectAnimator.ofFloat(tv5, "alpha", 0, 1);
            s5Alpha.setDuration(300);

            ObjectAnimator s5SX = ObjectAnimator.ofFloat(tv5, "scaleX", 0, 1);
            s5SX.setDuration(300);
            s5SX.setInterpolator(new OvershootInterpolator(4f));
            ObjectAnimator s5SY = ObjectAnimator.ofFloat(tv5, "scaleY", 0, 1);
            s5SY.setDuration(300);
            s5SY.setInterpolator(new OvershootInterpolator(4f));
            AnimatorSet s5BiggerSet = new AnimatorSet();
            s5BiggerSet.play(s5SX).with(s5SY).with(s5Alpha);
            s5BiggerSet.setStartDelay(800);
            s5BiggerSet.start();

            ObjectAnimator miAlpha = ObjectAnimator.ofFloat(mi, "alpha", 0, 1);
            miAlpha.setDuration(200);
            ObjectAnimator miSX = ObjectAnimator.ofFloat(mi, "scaleX", 0, 1);
            miSX.setDuration(200);
            ObjectAnimator miSY = ObjectAnimator.ofFloat(mi, "scaleY", 0, 1);
            miSY.setDuration(200);

            AnimatorSet explosionBiggerSet = new AnimatorSet();
            explosionBiggerSet.play(miSX).with(miSY).with(miAlpha);
            explosionBiggerSet.setStartDelay(700);
            explosionBiggerSet.start();

            ObjectAnimator s5Alpha1 = ObjectAnimator.ofFloat(tv5, "alpha", 1, 0);
            s5Alpha1.setDuration(200);

            ObjectAnimator miSX1 = ObjectAnimator.ofFloat(mi, "scaleX", 1, 5);
            miSX1.setDuration(400);
            ObjectAnimator miSY1 = ObjectAnimator.ofFloat(mi, "scaleY", 1, 5);
            miSY1.setDuration(400);

            AnimatorSet explosionGoneSet = new AnimatorSet();
            explosionGoneSet.play(s5Alpha1).with(miSX1).with(miSY1);
            explosionGoneSet.setStartDelay(1600);
            // DelayedAction with code 0 runs when this last set ends, about 2000 ms after the
            // final step starts.
            explosionGoneSet.addListener(new DelayedAction(0, this));

            explosionGoneSet.start();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopAnimations();
        if (task != null) {
            task.cancel();
        }
        if (mExplosionField != null) {
            // Empties the content root of the activity that owns mExplosionField, then drops the
            // field's particle factory and animators so they hold no further references.
            ViewGroup mRootView = (ViewGroup) ((Activity) mExplosionField.getContext()).findViewById(android.R.id.content);
            new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mRootView.removeAllViews();
            mExplosionField.particleFactory = null;
            mExplosionField.explosionAnimators = null;
            mExplosionField = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
