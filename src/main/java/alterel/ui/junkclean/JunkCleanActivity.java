/*
 * Drives the junk-clean screen from permission check to cleaning. onCreate only wires views and
 * shows or hides the usage-access banner; the scan starts in startScan, reached from onResume or
 * onRequestPermissionsResult once AccessChecker reports both permissions and usage access.
 * startScan builds a CacheScanner and a JunkCleanAdapter whose listener is this activity, so row
 * toggles come back through onChildToggled. The clean button opens a progress dialog whose views
 * and thread are stored on the scanner, then swaps the list for a cleaning animation. stopAllWork
 * is the shared teardown used by back navigation, goToResultPage and onDestroy, and the finishing
 * flag keeps the result page from opening more than once.
 */
package alterel.ui.junkclean;

import alterel.R;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tasks.DelayedAction;

import alterel.base.App;
import alterel.base.BaseActivity;
import alterel.ui.main.MainActivity;
import alterel.ui.resultpage.ResultActivity;
import alterel.view.movecircleview.MoveCircleView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import common.AccessChecker;
import common.CacheItem;
import common.SizeFormatter;

import app.listeners.DismissListener;

import java.util.Set;

import junk.CleanStepTask;
import junk.CleanTask;
import junk.JunkScanCallback;
import cache.scan.CacheScanner;
import junk.JunkSelectionListener;

import listeners.ActionListener;

import model.CacheGroup;
import model.ItemPosition;
import model.PinnedHeaderListener;

import tool.ToolType;

import utils.AppUtils;

public class JunkCleanActivity extends BaseActivity implements JunkScanCallback, JunkSelectionListener, PinnedHeaderListener, View.OnClickListener {

    public LottieAnimationView animationView;

    public MoveCircleView moveCircleView;
    public RecyclerView recyclerView;
    public JunkCleanAdapter adapter;
    public LinearLayoutManager layoutManager;
    public TextView sizeText;
    public TextView bottomText;
    public CacheScanner scanner;
    public Thread scanThread;
    /**
     * Set true by onBackPressed, goToResultPage and onDestroy, and reset by startScan;
     * goToResultPage acts only while it is false.
     */
    public boolean finishing = false;
    /**
     * Lets startScan run once: onResume calls startScan on every resume, and without this flag
     * each call would build a new scanner and start its threads again.
     */
    public boolean ready = true;

    public TextView titleText;

    public static final int ZERO;

    static {
        ZERO = 0;
    }

    @Override
    public final void onChildToggled(int groupPosition) {
        if (adapter != null) {
            int parentPosition = ((ItemPosition) adapter.positions.get(groupPosition)).groupIndex;
            CacheGroup cacheGroup = adapter.groups.get(parentPosition);
            cacheGroup.expanded = !cacheGroup.expanded;
            adapter.notifyDataSetChanged();
        }
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(groupPosition, 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.clean_now_button:
                // Show the cleaning dialog and clean the selected items on a worker thread
                SparseArray selected = adapter.selectedItems;
                // The dialog, its progress bar and its text are kept on the scanner rather than on
                // the activity; the background button and the dismiss listener are both given the
                // scanner.
                scanner.cleanDialog = new Dialog(this, R.style.common_dialog);
                scanner.cleanDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_window_background);
                View dialogView = LayoutInflater.from(App.context).inflate(R.layout.dialog_junk_clean_progress, null);
                scanner.progressBar = (ProgressBar) dialogView.findViewById(R.id.clean_progress_bar);
                scanner.progressText = (TextView) dialogView.findViewById(R.id.clean_progress_text);
                ((TextView) dialogView.findViewById(R.id.clean_background_button)).setOnClickListener(new ActionListener(8, scanner));
                // Touches outside cannot close the dialog, so it closes only through its own
                // button or code.
                scanner.cleanDialog.setCanceledOnTouchOutside(false);
                scanner.cleanDialog.setContentView(dialogView);
                scanner.cleanDialog.getWindow().setGravity(Gravity.CENTER);
                scanner.cleanDialog.setOnDismissListener(new DismissListener(2, scanner));
                scanner.cleanDialog.show();
                // Cleaning runs on its own thread, kept in scanner.cleanThread so that stopAllWork
                // can interrupt it.
                scanner.cleanThread = new Thread(new CleanTask(0, scanner, selected, this));
                scanner.cleanThread.start();
                ObjectAnimator.ofFloat(this.sizeText, "alpha", 1f, 0f).setDuration(500).start();
                ObjectAnimator.ofFloat(this.recyclerView, "alpha", 1f, 0f).setDuration(500).start();
                recyclerView.setVisibility(View.GONE);
                sizeText.setVisibility(View.GONE);
                bottomText.setVisibility(View.GONE);
                ObjectAnimator.ofFloat(animationView, "alpha", 0f, 1f).setDuration(500).start();
                animationView.setAnimation("cpu_cool_second.json");
                animationView.setRepeatCount(LottieDrawable.INFINITE);
                // The cleaning animation loops forever; DelayedAction coded 5 is registered as its
                // listener.
                animationView.addAnimatorListener(new DelayedAction(5, this));
                // CleanStepTask is posted 500 ms later, the same length as the fade animations
                // above.
                animationView.postDelayed(new CleanStepTask(this, 1), 500);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean);

        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.theme_blue));

        animationView = findViewById(R.id.junk_anim_view);
        recyclerView = findViewById(R.id.junk_recycler_view);
        titleText = findViewById(R.id.scan_status_text);
        sizeText = findViewById(R.id.clean_now_button);
        sizeText.setOnClickListener(this);
        moveCircleView = findViewById(R.id.move_circle_view);
        findViewById(R.id.back_button).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.junk_clean_title);

        ready = true;
        bottomText = findViewById(R.id.bottom_tip_text);
        // Without usage access the banner stays visible and its button gets an ActionListener
        // coded 7; with access it is hidden and the scan waits for onResume.
        if (AccessChecker.hasUsageAccess()) {
            findViewById(R.id.usage_access_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.usage_access_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.usage_access_layout)
                    .findViewById(R.id.usage_access_button)
                    .setOnClickListener(new ActionListener(7, this));
        }
    }

    public final void startScan() {
        // ready is cleared before any work, so a second call, from onResume or the permission
        // callback, returns at once.
        if (ready) {
            ready = false;
            finishing = false;
            scanner = new CacheScanner(this);
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.setAnimation("junk_search_anim.json");
            adapter = new JunkCleanAdapter();
            adapter.listener = this;
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setSmoothScrollbarEnabled(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.GONE);
            animationView.playAnimation();
            // The extra scan thread only runs up to API 24; newer versions just set the flag
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                scanner.extraScanThread.start();
            } else {
                scanner.extraScanSkipped = true;
            }
            // The main scan thread starts on every API level, after the extra thread has been
            // started or marked skipped.
            scanner.scanThread.start();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On API 23 and up, granted permissions without usage access leave the banner showing and
        // start nothing, while denied permissions close the screen; below API 23 this does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AccessChecker.hasPermissions()) {
                if (AccessChecker.hasUsageAccess()) {
                    findViewById(R.id.usage_access_layout).setVisibility(View.GONE);
                    startScan();
                }
                return;
            }
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.scanThread != null) {
            this.scanThread.interrupt();
        }

        // Checked on every resume; the ready flag in startScan keeps repeated resumes from
        // restarting a scan already under way.
        if (AccessChecker.hasPermissions() && AccessChecker.hasUsageAccess()) {
            findViewById(R.id.usage_access_layout).setVisibility(View.GONE);
            startScan();
        }
    }

    @Override
    public final void onBackPressed() {
        // Set before teardown so that any later call to goToResultPage from pending work returns
        // without opening the result page.
        finishing = true;
        stopAllWork();
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    public final void showResultViews() {
        // Both views are checked because stopAllWork sets animationView to null, and this method
        // may still be called after teardown.
        if (this.animationView != null && this.recyclerView != null) {
            this.animationView.setRepeatCount(0);
            this.animationView.cancelAnimation();
            // Cross-fades over 500 ms: the animation goes from opaque to clear while the list and
            // the clean button go from clear to opaque.
            ObjectAnimator lottieAlphaAnim = ObjectAnimator.ofFloat(this.animationView, "alpha", 1f, 0f).setDuration(500);
            lottieAlphaAnim.start();
            ObjectAnimator recyclerViewAlphaAnim = ObjectAnimator.ofFloat(this.recyclerView, "alpha", 0f, 1f).setDuration(500);
            recyclerViewAlphaAnim.start();
            ObjectAnimator sizeAlphaAnim = ObjectAnimator.ofFloat(this.sizeText, "alpha", 0f, 1f).setDuration(500);
            sizeAlphaAnim.start();
            this.recyclerView.setVisibility(View.VISIBLE);
            this.sizeText.setVisibility(View.VISIBLE);
            this.bottomText.setVisibility(View.VISIBLE);
        }
    }

    public final void goToResultPage() {
        if (!finishing) {
            // The tool is marked used only when this path is taken; leaving by the back button
            // does not mark it.
            AppUtils.markToolUsed(ToolType.JUNK);
            finishing = true;
            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("titleName", getString(R.string.junk_clean_title));
            startActivity(intent);
            overridePendingTransition(0, 0);
            stopAllWork();
            finish();
        }
    }

    /**
     * Sums the sizes of all selected items across every type's set: sets holding items of 10 and
     * 20 bytes and one of 5 bytes give 35. If finishWhenEmpty is true and the sum is 0, the result
     * page opens, and the button text is still updated afterwards.
     */
    public final void updateTotalSize(boolean finishWhenEmpty) {
        long size = 0;
        for (int i = 0; i < adapter.selectedItems.size(); i++) {
            for (CacheItem cacheItem : (Set<CacheItem>) adapter.selectedItems.valueAt(i)) {
                size += cacheItem.size;
            }
        }
        if (finishWhenEmpty && size == 0) {
            goToResultPage();
        }
        sizeText.setText(getString(R.string.junk_clean_button, SizeFormatter.format(size)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // finishing is set before teardown so that no callback that is still queued can open the
        // result page from a destroyed activity.
        finishing = true;
        stopAllWork();
    }

    public final void stopAllWork() {
        if (this.scanner != null) {
            if (this.scanner.handler != null) {
                // A null token removes every queued callback and message on the scanner's handler.
                this.scanner.handler.removeCallbacksAndMessages(null);
            }
            if (this.scanner.extraScanThread != null) {
                this.scanner.extraScanThread.interrupt();
            }
            if (this.scanner.scanThread != null) {
                this.scanner.scanThread.interrupt();
            }

            if (this.scanner.cleanThread != null) {
                this.scanner.cleanThread.interrupt();
            }
        }
        if (this.animationView != null && this.animationView.isAnimating()) {
            this.animationView.setRepeatCount(0);
            this.animationView.cancelAnimation();
            // The field is nulled only when the view was animating; showResultViews then skips its
            // work.
            this.animationView = null;
        }

        if (this.moveCircleView != null && this.moveCircleView.animator != null) {
            this.moveCircleView.animator.setRepeatCount(0);
            this.moveCircleView.animator.cancel();
            // Cancelling alone would keep the update listeners attached, so they are removed as
            // well, which stops the circle view from receiving further frames.
            this.moveCircleView.animator.removeAllUpdateListeners();
        }
    }
}
