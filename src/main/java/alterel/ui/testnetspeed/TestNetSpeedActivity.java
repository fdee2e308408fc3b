/*
 * Runs the network speed test screen. onCreate sets the layout and status bar, wires the test view
 * and the back icon to SpeedClickListener instances, and sets the title. It also builds an upload
 * path and a download path inside the app's external files directory. Pressing back launches
 * StopSpeedTestBlock in this activity's scope and then finishes, and onDestroy cancels that scope.
 * View lookups are memoized by id in viewCache, as in the storage screens.
 */
package alterel.ui.testnetspeed;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import alterel.base.BaseActivity;
import alterel.view.TouchScaleView;

import com.ruidun.jisuqinglidashi.R;

import coroutine.TaskScope;
import coroutine.TransferTask;

import coroutine.TaskContext;

import java.io.File;
import java.util.LinkedHashMap;

import kotlinx.coroutines.internal.ContextTaskScope;

import speedtest.SpeedClickListener;
import speedtest.StopSpeedTestBlock;

import utils.AppUtils;

public final class TestNetSpeedActivity extends BaseActivity implements TaskScope {

    public static final int DEFAULT_STATE = 0;
    public TransferTask downloadTask;
    public TransferTask uploadTask;
    public String downloadFilePath;
    public String uploadFilePath;
    public ObjectAnimator animator;
    /**
     * Created with the activity; getCoroutineContext exposes its context, StopSpeedTestBlock is
     * launched in it, and onDestroy cancels it.
     */
    public final ContextTaskScope scope = AppUtils.createScope();
    public final LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final TaskContext getCoroutineContext() {
        return this.scope.context;
    }

    /**
     * Cached findViewById: a found view is stored by id, while a missing one is not cached and
     * comes back as null on each call.
     */
    public final View findCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        Object view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return (View) view;
    }

    /**
     * uploadFilePath is assigned in onCreate, so this returns a path after creation. Before that
     * it calls throwUninitialized, and the throw null keeps null from being returned.
     */
    public final String getUploadFilePath() {
        String path = this.uploadFilePath;
        if (path == null) {
            AppUtils.throwUninitialized("uploadFilePath");
            throw null;
        }
        return path;
    }

    @Override
    public final void onBackPressed() {
        // The stop block is launched in this scope before finish(), with a null first argument and
        // a final argument of 3 passed as given.
        AppUtils.launch(this, null, new StopSpeedTestBlock(this, null), 3);
        this.finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A screen destroyed without back (rotation, the system) stops its transfers too.
        AppUtils.cancelScope(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_test_net_speed);
        AppUtils.initStatusBar(this);

        TouchScaleView view = (TouchScaleView) this.findCachedView(R.id.testSpeed);
        // Both views use SpeedClickListener, told apart by the second argument: 0 for the test
        // view and 1 for the back icon.
        view.setOnClickListener(new SpeedClickListener(this, 0));

        ImageView view2 = (ImageView) this.findCachedView(R.id.back);
        view2.setOnClickListener(new SpeedClickListener(this, 1));

        TextView titleView = (TextView) this.findCachedView(R.id.title_bar_text);
        titleView.setText(this.getString(R.string.net_speed_title));

        StringBuilder builder = new StringBuilder();
        String str = null;
        File filesDir = this.getExternalFilesDir(null);
        if (filesDir != null) {
            str = filesDir.getAbsolutePath();
        }
        // If getExternalFilesDir returns null, str stays null and StringBuilder appends the text
        // "null", giving the relative path "null/testUpload.txt".
        this.uploadFilePath = builder.append(str).append("/testUpload.txt").toString();

        builder = new StringBuilder();
        filesDir = this.getExternalFilesDir(null);
        str = null;
        if (filesDir != null) {
            str = filesDir.getAbsolutePath();
        }

        // Built the same way as the upload path, so with no external files directory this becomes
        // "null/testdownload.txt"; the name is all lowercase, unlike the upload file.
        this.downloadFilePath = builder.append(str).append("/testdownload.txt").toString();
    }
}
