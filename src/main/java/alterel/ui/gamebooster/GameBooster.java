/*
 * Runs a game-scanning screen: a looping Lottie scanner animation starts in onCreate, and a
 * MessageTask is posted on the main looper two seconds later. start(list) either plays one
 * horizontal sweep of the icon, with an AnimatorEndAction holding the same list attached to its
 * end, or hands off to goToResult. The finished flag is shared by onBackPressed, start and
 * goToResult, so that once the screen is leaving no new sweep starts and the result page is opened
 * at most once.
 */
package alterel.ui.gamebooster;

import alterel.R;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import tasks.AnimatorEndAction;

import alterel.base.BaseActivity;
import alterel.ui.main.MainActivity;
import alterel.ui.resultpage.ResultActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import java.util.List;

import listeners.ActionListener;

import tasks.MessageTask;

import utils.AppUtils;

public class GameBooster extends BaseActivity {
    public ObjectAnimator animator;
    public LottieAnimationView animationView;
    public TextView statusText;
    public ImageView iconView;
    /**
     * Becomes true in onBackPressed or the first goToResult; after that start launches no animator
     * and goToResult returns without doing anything.
     */
    public boolean finished = false;
    /**
     * Compared with the list size in start; a match ends the run, and it is reset to zero when
     * leaving for the result page.
     */
    public int lastCount = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_booster);

        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.theme_blue));

        animationView = findViewById(R.id.game_anim_view);
        FrameLayout gameAnimLayout = findViewById(R.id.game_anim_layout);
        TextView titleText = findViewById(R.id.result_text);
        ImageView topImage = findViewById(R.id.result_image);
        iconView = findViewById(R.id.game_icon_view);
        statusText = findViewById(R.id.game_status_text);
        ImageView backView = findViewById(R.id.back_button);
        backView.setOnClickListener(new ActionListener(6, this));
        TextView titleTv = findViewById(R.id.title_text);
        titleTv.setText("游戏加速");
        statusText.setText("正在扫描游戏");
        animationView.setAnimation("game_scanner.json");
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();

        // The Handler is bound to the main looper, so the task coded 17 runs on the UI thread
        // about 2000 ms after creation.
        new Handler(Looper.getMainLooper()).postDelayed(new MessageTask(17, this), 2000);
    }

    @Override
    public final void onBackPressed() {
        this.finished = true;
        LottieAnimationView lottieAnimationView = this.animationView;
        if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
            // Repeat count is dropped to zero before cancelling so the infinite loop set in
            // onCreate cannot restart.
            this.animationView.setRepeatCount(0);
            this.animationView.cancelAnimation();
        }
        finish();
        // Back does not just close this screen: it finishes it and then opens MainActivity.
        startActivity(new Intent(this, MainActivity.class));
    }

    // Moves the icon once more for the list, or opens the result page when the list is empty or its size is unchanged
    public final void start(List list) {
        if (AppUtils.isEmpty(list) || this.lastCount == list.size()) {
            this.lastCount = 0;
            goToResult();
            return;
        }
        if (!this.finished) {
            // Repeat count zero makes this a single pass; the end listener receives the same list,
            // so what follows the sweep is driven by that list.
            this.animator = ObjectAnimator.ofFloat(this.iconView, "translationX", this.iconView.getTranslationY() + 200.0f, this.iconView.getTranslationY() - 200.0f);
            this.animator.setRepeatCount(0);
            this.animator.addListener(new AnimatorEndAction(this, list, 1));
            // Short lists sweep slowly and long ones quickly: 5 items give 800 ms, 7 or more give
            // 300 ms.
            this.animator.setDuration((long) (list.size() < 7 ? 800 : 300));
            this.animator.start();
        }
    }

    public final void goToResult() {
        if (!this.finished) {
            // The flag is set before anything else, so a second call, for example from a later
            // animator end, opens no second ResultActivity.
            this.finished = true;
            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("titleName", getString(R.string.game_booster_title));
            startActivity(intent);
            // Passing 0 for both animations removes the transition between this screen and the
            // result page.
            overridePendingTransition(0, 0);
            LottieAnimationView lottieAnimationView = this.animationView;
            if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
                this.animationView.setRepeatCount(0);
                this.animationView.cancelAnimation();
            }
            finish();
        }
    }
}
