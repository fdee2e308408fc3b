/*
 * Runs the app's three-page home screen. onCreate may show a notice dialog, which is controlled by
 * the AD_DIALOG preference. It then builds a ViewPager of CleanFragment, MainFragment and
 * ToolFragment with a custom view for each tab, and queues an update check through UpdateManager's
 * processor. onResume records the first open of each local day in "sp_settings" and starts a
 * StartupTask thread whose mode depends on that check. It also makes sure a DEVICE_ID is stored
 * and registers Bugly with it. fetchData is static and works on the MusicLibrary.state cache,
 * which is held outside the activity.
 */
package alterel.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import api.ApiService;

import callback.ApiCallback;

import alterel.R;
import alterel.base.App;
import alterel.base.BaseActivity;
import alterel.ui.cleanfragment.CleanFragment;
import alterel.ui.toolfragment.ToolFragment;

import com.google.android.material.tabs.TabLayout;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import config.AppConfig;

import dialog.DialogClickListener;

import app.ui.main.DispatchHelper;
import app.ui.main.HomeTabListener;
import home.StartupTask;

import store.MusicLibrary;
import store.ScanState;

import network.ApiClient;

import net.BaseBeanCallback;

import scanner.MusicScanner;

import settings.SettingsHolder;

import task.UpdateCheckTask;

import update.TaskQueue;
import update.UpdateCheckProcessor;
import update.UpdateManager;

import utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

public class MainActivity extends BaseActivity {
    /**
     * Index 0 is CleanFragment, the first page added in onCreate, which is also the only tab whose
     * label starts in background_blue.
     */
    public static final int DEFAULT_TAB = 0;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Wall-clock millis of the last back press that showed the toast. It starts at 0, so the first
     * press always falls outside the 2000 ms window and only shows the toast.
     */
    public long lastBackPressTime;

    /**
     * A local scan fills MusicLibrary.state.matchers only when the cached list is null or empty, so a
     * non-empty cache is reused. The server request runs when the list is still empty after
     * scanning, or whenever later is true, even if items exist.
     */
    public static void fetchData(MainActivity activity, boolean later) {
        ScanState scanState = MusicLibrary.state;
        List cache = scanState.matchers;
        if (cache==null || cache.size()==0) {
            cache = MusicScanner.getInstance(activity).scan();
            // The scan result is stored back into the cache so later calls reuse it. An empty
            // result is stored too, which means the next call scans again.
            scanState.matchers = cache;
        }
        // If the data is empty or a reload is requested, it is obtained from the server again
        if (cache.size()==0 || later) {
            ApiCallback callback = AppUtils.apiCallback;
            DispatchHelper helper = new DispatchHelper(0, activity);
            SettingsHolder settings = AppConfig.settings;
            // The request is enqueued, so fetchData returns before any list arrives. The response
            // is handled by BaseBeanCallback with AppUtils.apiCallback, a DispatchHelper built
            // from 0 and this activity, and 1.
            ApiClient.getInstance().retrofit.create(ApiService.class).fetchList()
                    .enqueue(new BaseBeanCallback(callback, helper, 1));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent carries no picked URI, so there is nothing to persist.
        if (data==null) {
            return;
        }
        Uri treeUri;
        // Request code 1 is a tree-URI pick. The flags are masked down to the read and write grant
        // bits, which are the access modes takePersistableUriPermission takes. Persisting the
        // grant keeps access to the tree after the app restarts.
        if (requestCode==1 && (treeUri=data.getData())!=null) {
            getContentResolver().takePersistableUriPermission(treeUri,
                    (data.getFlags()& (Intent.FLAG_GRANT_READ_URI_PERMISSION|
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION)));
        }
    }

    @ Override public final void onBackPressed() {
        // Example: a press at t=10000 shows the toast and stores 10000. A second press at 11500
        // passes the check (12000 > 11500) and kills the process. A second press at 12500 instead
        // shows the toast again and stores 12500.
        if (lastBackPressTime+2000>System.currentTimeMillis()) {
            Process.killProcess(Process.myPid());
            System.exit(0);
            super.onBackPressed();
        } else {
            Toast.makeText(this, getString(R.string.main_back_tip),
                    Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @ Override public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        // getBoolean defaults to true when the key is absent, so the dialog appears on every
        // launch until false is stored under AD_DIALOG.
        if (App.instance.getSharedPreferences("sp_settings", Context
                .MODE_PRIVATE).getBoolean("AD_DIALOG", true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.main_dialog_title));
            builder.setMessage(getString(R.string.main_dialog_content));
            builder.setNeutralButton("不再提醒", new DialogClickListener(2));

            android.app.Dialog alertDialog = builder.create();
            alertDialog.show();

            // The window attributes are changed after show(), on the window of the dialog now on
            // screen. getWidth is in pixels, so on a 1080 px wide display p.width becomes 1026.
            android.view.Window dialogWindow = alertDialog.getWindow();
            Display d = getWindowManager().getDefaultDisplay();

            android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = (int) (d.getWidth() * 0.95);    // The width of the dialog box is 95% of the screen width
            p.gravity = Gravity.CENTER | Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }

        this.viewPager = (ViewPager) findViewById(R.id.main_view_pager);
        this.tabLayout = (TabLayout) findViewById(R.id.main_tl);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CleanFragment());
        fragments.add(new MainFragment());
        fragments.add(new ToolFragment());
        MainActivityAdapter adapter = new MainActivityAdapter(
                getSupportFragmentManager(), fragments);
        this.viewPager.setAdapter(adapter);
        // A limit equal to the page count (3) keeps every page's view alive, so switching tabs
        // does not recreate fragment views.
        this.viewPager.setOffscreenPageLimit(fragments.size());
        // setupWithViewPager creates one tab per adapter page, so getTabCount below equals
        // fragments.size(). Because icons and titles are indexed by tab position, adding a page
        // needs a matching entry in both arrays, or icons[i] throws
        // ArrayIndexOutOfBoundsException.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Label image resource array
        int[] icons = new int[]{R.drawable.icon_clean, R.drawable.tool_icon,
                R.drawable.icon_mine_normal};
        String[] titles = new String[]{getString(R.string.clean),
                getString(R.string.tool), getString(R.string.main_mine)};
        for (int i = 0; i<this.tabLayout.getTabCount(); ++i) {
            View view;
            ImageView icon;
            TextView tip;
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            view = LayoutInflater.from(this).inflate(
                    R.layout.item_activitymain_tablayout,
                    null, false);
            icon = view.findViewById(R.id.f_scanning_iv_pic);
            tip = view.findViewById(R.id.item_main_image_tv);

            icon.setImageResource(icons[i]);
            tip.setText(titles[i]);
            // Only tab 0 starts highlighted, which matches DEFAULT_TAB. Every other tab starts in
            // secondary_text.
            if (i==0) {
                tip.setTextColor(ContextCompat.getColor(this,
                        R.color.background_blue));
            } else {
                tip.setTextColor(ContextCompat.getColor(this,
                        R.color.secondary_text));
            }
            // Use the inflated view as the tab's custom view and refresh the tab
            tab.setCustomView(view);
        }

        // Register the tab selection listener only once
        HomeTabListener tabListener = new HomeTabListener(this, 0);
        // The listener is added after the custom views exist and before setCurrentItem selects the
        // default page.
        this.tabLayout.addOnTabSelectedListener(tabListener);
        this.viewPager.setCurrentItem(DEFAULT_TAB);

        TextUtils.isEmpty(getIntent().getStringExtra("from"));

        // Check for an app update
        UpdateManager updateManager = UpdateManager.getInstance();
        // ApiClient(6) receives the outcome of the check. If UpdateManager is not initialized, it
        // gets onFail(1, "SDK_NOT_INIT") at once and no task is queued.
        ApiClient updateCallback = new ApiClient(6);
        if (!updateManager.initialized) {
            updateCallback.onFail(1, "SDK_NOT_INIT");
        } else {
            // The params are copied into a new map, so the task holds the entries of
            // updateManager.params as they are at this moment.
            HashMap params = new HashMap<>();
            params.putAll(updateManager.params);
            UpdateCheckProcessor processor = updateManager.processor;
            AppUtils.log("UpdateCheckProcessor",
                    "checkUpgrade forceRequestRemoteStrategy = false, requestRemoteWhenCacheIsInvalid = true, ignoreNoDisturbPeriod = false",
                    null);
            UpdateCheckTask checkTask = new UpdateCheckTask(params, updateCallback);
            TaskQueue queue = processor.queue;
            // The append is done under the lock on queue.tasks so it stays consistent with other
            // code that synchronizes on the same deque. process() is then called to handle the
            // queue.
            synchronized (queue.tasks) {
                queue.tasks.addLast(checkTask);
            }
            processor.queue.process();
        }
    }

    @ Override public final void onResume() {
        super.onResume();

        // Check whether the app was already opened today (local time)
        long current = System.currentTimeMillis();
        // -1 is returned when no open time has been saved yet, so the first run always counts as
        // not opened today.
        long opened = App.instance.getSharedPreferences("sp_settings",
                Context.MODE_PRIVATE).getLong("open_time", -1);
        // Both times are shifted by the local offset and integer-divided by 86400000 to get a
        // local day number; the ±24 h bounds reject gaps too large to share a day. Example at
        // UTC+8: opened at 23:00 and resumed at 01:00 the next day gives a 2 h gap, but the day
        // numbers differ, so today is false.
        boolean today = current-opened<24 * 3600 * 1000 && current-opened>-24 * 3600 * 1000 &&
                (current+TimeZone.getDefault().getOffset(current))/ (1000 * 3600 * 24)==
                (opened+TimeZone.getDefault().getOffset(opened)) / (1000 * 3600 * 24);
        // When it is not opened today, save the open time
        if (!today) {
            // commit() writes synchronously, so the new open time is saved before the StartupTask
            // thread starts.
            App.instance.getSharedPreferences("sp_settings",
                    Context.MODE_PRIVATE).edit().putLong("open_time",
                    current).commit();
            // Mode 0 runs on the first resume of a local day and mode 1 on later ones. A new plain
            // thread is started on every onResume.
            new Thread(new StartupTask(this,0)).start();
        } else {
            new Thread(new StartupTask(this,1)).start();
        }

        // If no device id is stored yet, generate one with UUID and save it in sp
        if (TextUtils.isEmpty(AppUtils.getDeviceId())) {
            String uuid = UUID.randomUUID().toString();
            App.instance.getSharedPreferences("sp_settings",
                    Context.MODE_PRIVATE).edit().putString("DEVICE_ID",
                        uuid).commit();
        }
        // The id is read again after the possible write above, so that write is reflected here.
        String deviceId = AppUtils.getDeviceId();
        // Tencent Bugly crash monitor registration
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(App.instance);
        strategy.setDeviceModel(Build.MANUFACTURER + ":" + Build.MODEL);
        strategy.setDeviceID(deviceId);
        // This runs on every onResume with the stored device id and a model string of manufacturer
        // and model joined by a colon. The false argument turns off Bugly's debug mode.
        Bugly.init(App.instance, "YOUR_BUGLY_APP_ID",
                false, strategy);
    }
}
