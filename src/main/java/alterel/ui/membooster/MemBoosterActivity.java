/*
 * Runs a memory-boost screen: on the first resume it loops frames 35 to 56 of a Lottie animation
 * and starts a BoostTask that reports back through showResult. A non-empty result shakes the icon
 * once and hands the list to an AnimatorEndAction when the shake ends. An empty result plays
 * frames 56 to 77 once and ties a fade of the overlay to that animation. Pressing back sets
 * exiting so no new shake starts, and destroying the screen cancels the scan.
 */
package alterel.ui.membooster;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import alterel.R;
import alterel.base.BaseActivity;
import alterel.ui.main.MainActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import utils.AppUtils;

import callbacks.BoostListener;

import java.util.List;

import listeners.ActionListener;

import tasks.AnimatorEndAction;
import tasks.BoostTask;
import tasks.DelayedAction;

public class MemBoosterActivity extends BaseActivity implements BoostListener {

    public LottieAnimationView animationView;
    public ImageView iconView;
    public FrameLayout overlayLayout;
    public TextView statusText;
    public BoostTask scanTask;
    public ObjectAnimator shakeAnimator;

    /**
     * Set by onBackPressed; once true, showResult no longer starts shake animations for incoming
     * results.
     */
    public boolean exiting = false;
    public int lastListSize = 0;
    /**
     * Guards onResume so the animation setup and the scan run on the first resume only; later
     * resumes just hide the ad view.
     */
    public boolean firstResume = true;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mem_booster);

        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bg));

        animationView = findViewById(R.id.animationView);
        overlayLayout = findViewById(R.id.overlay);

        TextView ptv = findViewById(R.id.tv);
        ImageView sizeIcon = findViewById(R.id.size_text);
        iconView = findViewById(R.id.icon);
        statusText = findViewById(R.id.status_text);
        ImageView backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new ActionListener(10, this));

        TextView fdjy = findViewById(R.id.fdjy);
        fdjy.setText(R.string.button_membooster);

        TextUtils.isEmpty(getIntent().getStringExtra("from"));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The scan is created only in onResume, so it is still null if the screen is destroyed
        // before its first resume.
        if (scanTask != null) {
            scanTask.cancel();
        }
    }

    @Override
    public final void onBackPressed() {
        exiting = true;
        // Drops the infinite repeat set in onResume before cancelling the running loop.
        if (animationView != null && animationView.isAnimating()) {
            animationView.setRepeatCount(0);
            animationView.cancelAnimation();
        }
        finish();
        startActivity(new Intent(MemBoosterActivity.this, MainActivity.class));
    }


    @Override
    public final void onResume() {
        super.onResume();

        findViewById(R.id.ad).setVisibility(View.GONE);

        if (firstResume) {
            firstResume = false;
            // 无限循环
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.setAnimation("membooster_anim.json");
            animationView.setMinAndMaxFrame(35, 56);
            scanTask = new BoostTask(this);
            scanTask.start();
        }
    }


    public final void showResult(List result) {
        // A result that AppUtils.isEmpty reports as empty ends the boost animation; any other list
        // is shown with a shake.
        if (AppUtils.isEmpty(result)
                || lastListSize == result.size()) {
            lastListSize = 0;
            if (animationView != null) {
                animationView.setMinAndMaxFrame(56, 77);
                animationView.setRepeatCount(0);
                // The 500 ms overlay fade is not started here; it is passed to an
                // AnimatorEndAction registered on the Lottie view, so it is tied to that view's
                // animation rather than run now.
                Animator fadeAnimator = ObjectAnimator.ofFloat(overlayLayout, "alpha", 1f, 0f).setDuration(500);
                fadeAnimator.addListener(new DelayedAction(6, this));
                animationView.addAnimatorListener(new AnimatorEndAction(this, fadeAnimator, 2));
            }
        } else if (!exiting) {
            // With a vertical translation of 0 the icon moves on X from +200 to -200 px over 400
            // ms, in a single pass.
            shakeAnimator = ObjectAnimator.ofFloat(iconView, "translationX",
                    iconView.getTranslationY() + 200f, iconView.getTranslationY() - 200f);
            shakeAnimator.setRepeatCount(0);
            shakeAnimator.addListener(new AnimatorEndAction(this, result, 3));
            shakeAnimator.setDuration(400);
            shakeAnimator.start();
        }


    }





}
