/*
 * Lists five storage categories (pictures, videos, empty folders, APKs, big files) in a
 * RecyclerView and refreshes that list as scan data arrives. Picture and video results come from
 * two loaders started through LoaderManager, but only when AccessChecker reports permission. Each
 * loader reports to onResultsLoaded, which stores its list in the shared StorageStore.instance and
 * sets that type's loaded flag before notifying the adapter. A ScanService starts when the last
 * junk scan is 30 minutes old or more, or no items are stored, and no scan is already running.
 * FileEventMessage events on EventBus and onResume also redraw the list.
 */
package alterel.ui.storageclear;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alterel.base.App;
import alterel.base.BaseActivity;
import alterel.loader.PicLoader;
import alterel.loader.VideoLoader;
import alterel.service.ScanService;

import com.ruidun.jisuqinglidashi.R;

import common.AccessChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import data.StorageDataSource;
import data.StorageStore;

import messages.FileEventMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import model.StorageType;

import org.greenrobot.eventbus.ThreadMode;

import scan.StorageScanListener;

import storageui.ClickListener;
import storageui.StorageCategory;

import utils.AppUtils;

public final class StorageClearActivity extends BaseActivity implements StorageScanListener {

    /**
     * The two loader IDs must differ, or LoaderManager would treat both loaders as one slot.
     */
    public static final int PIC_LOADER_ID = 0;
    public final int videoLoaderId = 1;
    public StorageClearAdapter adapter;
    /**
     * Maps an Integer view ID to its View; filled lazily by findViewCached.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Both loaders get this activity's listener assigned in onCreate before they start.
     */
    public final PicLoader picLoader = new PicLoader(this);
    public final VideoLoader videoLoader = new VideoLoader(this);

    /**
     * The first lookup of an ID calls findViewById and caches a found view; later calls return the
     * cached one. Misses are not cached, so a missing ID is searched again on each call and yields
     * null.
     */
    public final View findViewCached(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                linkedHashMap.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override // android.app.Activity
    public final void onBackPressed() {
        finish();
    }

    @Override // scan.StorageScanListener
    public final void onResultsLoaded(StorageType type, ArrayList results) {
        AppUtils.checkParamNotNull(results, "results");
        int ordinal = type.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                StorageDataSource storageDataSource = StorageStore.instance;
                storageDataSource.videoLoaded = true;
                StorageType storageType = StorageType.VIDEO;
                storageDataSource.resultsByType.put(storageType, results);
            }
        } else {
            StorageDataSource storageDataSource2 = StorageStore.instance;
            storageDataSource2.picLoaded = true;
            StorageType storageType2 = StorageType.PIC;
            storageDataSource2.resultsByType.put(storageType2, results);
        }

        // Does nothing until onCreate has built the adapter.
        if (this.adapter != null) {
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_clear);
        // Pushes the title bar down by the status bar height.
        AppUtils.setVerticalMargins((RelativeLayout) findViewById(com.bytedance.sdk.openadsdk.R.id.title_bar), AppUtils.getStatusBarHeight(this), 0);
        AppUtils.applyStatusBarStyle(this);
        TextView textView = (TextView) findViewCached(R.id.title_bar_text);
        textView.setText(getString(R.string.storage_clear_title));
        ((ImageView) findViewCached(R.id.back)).setOnClickListener(new ClickListener(this, 0));
        // Insertion order below sets the on-screen order. Pictures and videos both open
        // StoragePicActivity; the other three open StorageCommonActivity.
        ArrayList spaceList = new ArrayList();
        StorageCategory storageCategory = new StorageCategory();
        String pic = getString(R.string.storage_pic);
        AppUtils.checkValueNotNull(pic, "getString(R.string.storage_pic)");
        storageCategory.title = pic;
        storageCategory.content = "";
        StorageType storageType = StorageType.PIC;

        storageCategory.type = storageType;
        storageCategory.iconRes = R.drawable.icon_pic;
        storageCategory.intent = new Intent(this, StoragePicActivity.class);
        StorageCategory storageCategory2 = new StorageCategory();
        String video = getString(R.string.storage_video);
        AppUtils.checkValueNotNull(video, "getString(R.string.storage_video)");
        storageCategory2.title = video;
        storageCategory2.content = "";
        StorageType storageType2 = StorageType.VIDEO;

        storageCategory2.type = storageType2;
        storageCategory2.iconRes = R.drawable.icon_video;
        storageCategory2.intent = new Intent(this, StoragePicActivity.class);
        StorageCategory storageCategory3 = new StorageCategory();
        String nullDire = getString(R.string.storage_null_dir);
        AppUtils.checkValueNotNull(nullDire, "getString(R.string.storage_null_dir)");
        storageCategory3.title = nullDire;
        String nullDirContent = getString(R.string.storage_null_dir_content);
        AppUtils.checkValueNotNull(nullDirContent, "getString(R.string.storage_null_dir_content)");
        storageCategory3.content = nullDirContent;
        storageCategory3.type = StorageType.NULLDIRE;
        storageCategory3.iconRes = R.drawable.icon_empty_folder;
        storageCategory3.intent = new Intent(this, StorageCommonActivity.class);
        StorageCategory storageCategory4 = new StorageCategory();
        String apk = getString(R.string.storage_app);
        AppUtils.checkValueNotNull(apk, "getString(R.string.storage_app)");
        storageCategory4.title = apk;
        String apkContent = getString(R.string.storage_app_content);
        AppUtils.checkValueNotNull(apkContent, "getString(R.string.storage_app_content)");
        storageCategory4.content = apkContent;
        StorageType storageType3 = StorageType.APK;

        storageCategory4.type = storageType3;
        storageCategory4.iconRes = R.drawable.icon_apk;
        storageCategory4.intent = new Intent(this, StorageCommonActivity.class);
        StorageCategory storageCategory5 = new StorageCategory();
        String bigFile = getString(R.string.storage_big_file);
        AppUtils.checkValueNotNull(bigFile, "getString(R.string.storage_big_file)");
        storageCategory5.title = bigFile;
        String bigFileContent = getString(R.string.storage_big_file_content);
        AppUtils.checkValueNotNull(bigFileContent, "getString(R.string.storage_big_file_content)");
        storageCategory5.content = bigFileContent;
        StorageType storageType4 = StorageType.BIGFILE;

        storageCategory5.type = storageType4;
        storageCategory5.iconRes = R.drawable.icon_file;
        storageCategory5.intent = new Intent(this, StorageCommonActivity.class);
        spaceList.add(storageCategory);
        spaceList.add(storageCategory2);
        spaceList.add(storageCategory3);
        spaceList.add(storageCategory4);
        spaceList.add(storageCategory5);
        this.adapter = new StorageClearAdapter(this, spaceList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.storage_clear_recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.storage_clear_recyclerview);
        // setHasFixedSize and disabled nested scrolling let the list sit inside another scrolling
        // parent without resizing itself when items change.
        recyclerView2.setHasFixedSize(true);
        RecyclerView recyclerView3 = (RecyclerView) findViewCached(R.id.storage_clear_recyclerview);
        recyclerView3.setNestedScrollingEnabled(false);
        RecyclerView recyclerView4 = (RecyclerView) findViewCached(R.id.storage_clear_recyclerview);
        recyclerView4.setAdapter(this.adapter);

        if (((RecyclerView) findViewCached(R.id.storage_clear_recyclerview)).getAdapter() != null) {
            RecyclerView.Adapter adapter = ((RecyclerView) findViewCached(R.id.storage_clear_recyclerview)).getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // The listeners are attached before initLoader, so results delivered as soon as a loader
        // starts still reach onResultsLoaded. The getClass() calls only throw NullPointerException
        // if a field is null.
        PicLoader picLoader = this.picLoader;
        picLoader.getClass();
        picLoader.listener = this;
        VideoLoader videoLoader = this.videoLoader;
        videoLoader.getClass();
        videoLoader.listener = this;
        // Clears both loaded flags so this visit waits for fresh loader results.
        StorageDataSource storageDataSource = StorageStore.instance;
        storageDataSource.videoLoaded = false;
        storageDataSource.picLoaded = false;

        // Without permission no loader runs, and both flags stay false.
        if (AccessChecker.hasPermission()) {
            LoaderManager instance = LoaderManager.getInstance(this);
            instance.initLoader(PIC_LOADER_ID, null, this.picLoader);
            LoaderManager instance2 = LoaderManager.getInstance(this);
            instance2.initLoader(videoLoaderId, null, this.videoLoader);
        }

        SharedPreferences pref = App.instance.getSharedPreferences("sp_settings", 0);
        // The default of -1 means no scan has been recorded, which makes the elapsed time huge and
        // forces a scan. For example, a scan 10 minutes ago (600000 ms) with stored items is below
        // 1800000 ms, so no scan starts.
        long lastScanTime = pref.getLong("SCAN_JUNK_TIME", -1);
        boolean needScan = (System.currentTimeMillis() - lastScanTime >= 1800000)
                || (storageDataSource.items.size() == 0);
        if (needScan && !storageDataSource.scanning) {
            Intent intent = new Intent(this, ScanService.class);
            startService(intent);
        }

        // Registering is required for onGetMessage to receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PicLoader picLoader = this.picLoader;
        picLoader.getClass();
        // Each loader is released before its LoaderManager entry is destroyed; ID 0 here is
        // PIC_LOADER_ID.
        AppUtils.releaseLoader(picLoader);
        VideoLoader videoLoader = this.videoLoader;
        videoLoader.getClass();
        AppUtils.releaseLoader(videoLoader);
        LoaderManager.getInstance(this).destroyLoader(0);
        LoaderManager.getInstance(this).destroyLoader(videoLoaderId);
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the adapter can be notified whatever thread
     * posted the event. The message fields are not read; any FileEventMessage only triggers a
     * redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGetMessage(FileEventMessage message) {
        AppUtils.checkParamNotNull(message, "message");
        if (this.adapter != null) {
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.adapter != null) {
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
