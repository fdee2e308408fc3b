/*
 * Runs a CPU-cooling screen that starts a BoostTask, with this activity as its BoostListener, and
 * plays two Lottie animations. Each animation has an AnimationEndListener, built with code 1 for
 * the first and 0 for the second. stopAnimations cancels the task and any animation still running.
 * A back press sets isBackPressed, stops everything, finishes, and opens MainActivity. onDestroy
 * cancels the task again to cover exits that do not go through back.
 */
package alterel.ui.cpucool;

import alterel.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import c0.AnimationEndListener;
import callbacks.BoostListener;

import alterel.ui.main.MainActivity;

import com.airbnb.lottie.LottieAnimationView;

import utils.AppUtils;

import listeners.ActionListener;

import tasks.BoostTask;

public class CpuCoolActivity extends AppCompatActivity implements BoostListener {
    public boolean isBackPressed = false;
    public LottieAnimationView firstAnim;
    public LottieAnimationView secondAnim;
    public BoostTask boostTask;
    public TextView statusText;
    public ImageView backButton;
    public TextView titleText;


    /**
     * Every member is checked for null before use, because the fields stay null until onCreate
     * assigns them. Animations are cancelled only when they are running.
     */
    public final void stopAnimations() {
        if (boostTask != null) {
            boostTask.cancel();
        }
        if (firstAnim != null && firstAnim.isAnimating()) {
            firstAnim.cancelAnimation();
        }

        if (secondAnim != null && secondAnim.isAnimating()) {
            secondAnim.cancelAnimation();
        }
    }

    @Override
    public final void onBackPressed() {
        // The flag is set before anything is cancelled or finished.
        isBackPressed = true;
        stopAnimations();
        this.finish();
        // MainActivity is started after finish(); the call still works because this activity has
        // not been destroyed yet.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Without back (rotation, the system) the boost task still stops with the screen.
        if (boostTask != null) {
            boostTask.cancel();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_cool);
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.theme_blue));

        firstAnim = findViewById(R.id.cpu_first_anim);
        secondAnim = findViewById(R.id.cpu_second_anim);
        statusText = findViewById(R.id.cpu_status_text);
        backButton = (ImageView)findViewById(R.id.back_button);
        titleText = (TextView)findViewById(R.id.title_text);
        titleText.setText(getString(R.string.cpu_cool_title));
        backButton.setOnClickListener(new ActionListener(5, this));

        // The task starts before the animations are set up, so its work and the first animation
        // run at the same time.
        boostTask = new BoostTask(this);
        boostTask.start();

        isBackPressed = false;
        // 加载动画资源
        firstAnim.setAnimation("cpu_cool_first.json");
        // A repeat count of 1 plays the first animation twice in total, while 0 plays the second
        // one once.
        firstAnim.setRepeatCount(1);
        secondAnim.setAnimation("cpu_cool_second.json");
        secondAnim.setRepeatCount(0); // 播放一次
        secondAnim.addAnimatorListener(new AnimationEndListener(this, 0));
        firstAnim.playAnimation();
        // The listener is added after playAnimation, but that is still in time, because end
        // callbacks come later on the UI thread.
        firstAnim.addAnimatorListener(new AnimationEndListener(this, 1));

        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
        }
    }
}
