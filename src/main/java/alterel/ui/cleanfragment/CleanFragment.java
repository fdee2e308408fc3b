/*
 * Drives the storage-clean screen and acts as the shared scanner's primary listener. onCreateView
 * wires the buttons, the looping scan animation, a settings popup (scan-on-start checkbox and sort
 * order) and a two-column grid of eight file categories. onResume takes back
 * ScanHub.scanner.primaryListener and refreshes the storage figures from StatFs. It starts a scan
 * when the status text still shows the unscanned label, scan_when_start is on, storage access is
 * granted and MusicLibrary.state reports neither scanning nor cleaning. The scanner reports
 * through onScanPath and onSizeChanged, which hand UI work to runnables posted on the UI thread.
 * onDestroy releases the listener only if it still points at this instance.
 */
package alterel.ui.cleanfragment;

import a0.ScanRunnable;
import a0.SizeUpdateRunnable;
import a0.FragmentClickListener;
import a0.SlideClickListener;
import a0.CategoryItem;
import a0.CategoryListener;
import a0.SortChangeListener;

import alterel.R;
import common.AccessChecker;
import common.SizeFormatter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ScanOptionListener;
import app.listeners.PopupDismissListener;
import w.FileActionRunnable;

import app.scan.FileScanner;
import app.scan.ScanHub;
import app.scan.ScanProgressListener;

import alterel.base.App;
import alterel.view.SlideButton;
import alterel.view.TouchScaleView;
import alterel.view.WaveAnimView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import utils.AppUtils;

import store.MusicLibrary;
import store.ScanState;

import java.util.ArrayList;
import java.util.List;

public class CleanFragment extends Fragment implements ScanProgressListener,
 CategoryListener {
    public static final int DEFAULT_VALUE = 0;
    public PopupWindow sortPopup;
    public SlideButton scanSwitch;
    public ImageView settingsButton;
    public TextView usageText, availableText;
    public TextView statusText, detailText, summaryText;
    public LottieAnimationView scanAnimation;
    public RecyclerView categoryList;
    public ActivityResultLauncher activityLauncher;
    /**
     * Kept as fields as well as in the adapter's list, and they are the same objects, so a count
     * or size written here shows on that category's card at its next bind.
     */
    public CategoryItem videoItem, imageItem, audioItem, documentItem, apkItem,
      zipItem, cacheItem, largeFileItem;

    public CleanFragmentAdapter categoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_clean, container, false);

        ((TouchScaleView)root.findViewById(R.id.file_manager_button)).setOnClickListener(new FragmentClickListener(this, 0));
        scanAnimation = root.findViewById(R.id.scan_animation);
        scanAnimation.setAnimation("scanning_anim.json");
        // Loops with no end; onResume calls playAnimation only when it actually starts a scan.
        scanAnimation.setRepeatCount(LottieDrawable.INFINITE);
        WaveAnimView wave = root.findViewById(R.id.wave_view);
        categoryList = root.findViewById(R.id.category_list);

        statusText = root.findViewById(R.id.scan_status_text);
        ((TextView) root.findViewById(R.id.rescan_button)).setOnClickListener(new FragmentClickListener(this, 1));
        ((TouchScaleView) root.findViewById(R.id.junk_clean_button)).setOnClickListener(new FragmentClickListener(this, 2));
        summaryText = root.findViewById(R.id.found_size_text);
        TextView total = root.findViewById(R.id.found_label);
        availableText = root.findViewById(R.id.storage_available_text);
        usageText = root.findViewById(R.id.storage_usage_text);
        detailText = root.findViewById(R.id.scan_detail_text);
        scanSwitch = root.findViewById(R.id.scan_data_switch);
        LinearLayout layout_scanningUi = root.findViewById(R.id.scan_data_layout);
        // The scan-data row and the delayed ScanRunnable exist only on Android R (API 30) and
        // later; earlier versions hide the row and post nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            layout_scanningUi.setVisibility(View.VISIBLE);
            SharedPreferences prefs =
                    App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE);
            // This block runs only on R or later, so the first arm is always taken and a missing
            // preference reads as false.
            boolean scandata = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? prefs.getBoolean("scan_androiddata", false):prefs.getBoolean("scan_androiddata", true);
            if (scandata) {
                // Mode 1 when scanning Android data is on and mode 2 when it is off; posting to
                // the main looper 200 ms later makes it run after onCreateView has returned.
                new Handler(Looper.getMainLooper()).postDelayed(new ScanRunnable(this, 1), 200);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new ScanRunnable(this, 2), 200);
            }
        } else {
            layout_scanningUi.setVisibility(View.GONE);
        }

        scanSwitch.setOnSlideButtonClickListener(new SlideClickListener(this));

        settingsButton = root.findViewById(R.id.settings_button);
        settingsButton.setOnClickListener(new FragmentClickListener(this, 3));

        // Inflated with no parent, so the root's XML layout params are not applied; the
        // PopupWindow's own width and height below set the size.
        View popupLayout = LayoutInflater.from(getContext()).inflate(R.layout.popup_clean_settings, null);

        CheckBox scanOnStartCheckbox = popupLayout.findViewById(R.id.scan_on_start_checkbox);

        SharedPreferences settingsPrefs = App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE);
        // The default true matches the default onResume uses, so the checkbox and the auto-scan
        // decision agree when the key has never been written.
        scanOnStartCheckbox.setChecked(settingsPrefs.getBoolean("scan_when_start", true));
        scanOnStartCheckbox.setOnCheckedChangeListener(new ScanOptionListener(1, this));

        RadioGroup sortRadioGroup = popupLayout.findViewById(R.id.sort_radio_group);
        if (AppUtils.isSortDescending()) {
            sortRadioGroup.check(R.id.sort_descending);
        } else {
            sortRadioGroup.check(R.id.sort_ascending);
        }
        sortRadioGroup.setOnCheckedChangeListener(new SortChangeListener(0, this));

        sortPopup = new PopupWindow(getContext());
        sortPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        DisplayMetrics dm = App.instance.getResources().getDisplayMetrics();
        // The popup is half the display width, for example 540 px on a 1080 px wide screen.
        sortPopup.setWidth(dm.widthPixels / 2);
        sortPopup.setContentView(popupLayout);
        // A background drawable is set alongside focusable and outside-touchable, so a touch
        // outside the popup dismisses it and fires the dismiss listener.
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);
        sortPopup.setOnDismissListener(new PopupDismissListener(1, this));
        // Registered here for the first scan callbacks and again in every onResume.
        ScanHub.scanner.primaryListener = this;


        categoryAdapter = new CleanFragmentAdapter(getActivity(), this);
        categoryList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        categoryList.setAdapter(categoryAdapter);
        // The order added here is the display order (video, image, document, audio, cache, large
        // file, apk, zip); it does not follow the type codes 2, 1, 5, 4, 7, 8, 3, 6.
        List<CategoryItem> categoryData = new ArrayList();
        videoItem = new CategoryItem();
        videoItem.type = 2;
        videoItem.iconRes = R.drawable.category_icon_video;
        videoItem.title = "视频";
        imageItem = new CategoryItem();
        imageItem.type = 1;
        imageItem.iconRes = R.drawable.category_icon_image;
        imageItem.title = "图片";
        audioItem = new CategoryItem();
        audioItem.type = 4;
        audioItem.iconRes = R.drawable.category_icon_audio;
        audioItem.title = "音频";
        documentItem = new CategoryItem();
        documentItem.type = 5;
        documentItem.iconRes = R.drawable.category_icon_doc;
        documentItem.title = "文档";
        apkItem = new CategoryItem();
        apkItem.type = 3;
        apkItem.iconRes = R.drawable.category_icon_apk;
        apkItem.title = "安装包";
        largeFileItem = new CategoryItem();
        largeFileItem.type = 8;
        largeFileItem.iconRes = R.drawable.category_icon_big_file;
        largeFileItem.title = "大文件";
        cacheItem = new CategoryItem();
        cacheItem.type = 7;
        cacheItem.iconRes = R.drawable.category_icon_cache;
        cacheItem.title = "缓存文件";
        zipItem = new CategoryItem();
        zipItem.type = 6;
        zipItem.iconRes = R.drawable.category_icon_zip;
        zipItem.title = "压缩包";
        categoryData.add(videoItem);
        categoryData.add(imageItem);
        categoryData.add(documentItem);
        categoryData.add(audioItem);
        categoryData.add(cacheItem);
        categoryData.add(largeFileItem);
        categoryData.add(apkItem);
        categoryData.add(zipItem);

        // The adapter holds this list itself, so notifyDataSetChanged is needed for the grid to
        // draw it.
        categoryAdapter.items = categoryData;
        categoryAdapter.notifyDataSetChanged();

        // Registered during view creation, before the fragment is started, which
        // registerForActivityResult requires; results go to a SlideClickListener.
        activityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new SlideClickListener(this)
        );
        return root;
    }

    /**
     * Volatile so a write from one thread is seen by the next onScanPath call on another.
     */
    public volatile long lastUpdateTime = 0;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared listener only if nothing has replaced it since, so a newer
        // registration survives this instance's destruction.
        if (ScanHub.scanner.primaryListener == this) {
            ScanHub.scanner.primaryListener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FileScanner scanner = ScanHub.scanner;
        scanner.primaryListener = this;
        AppUtils.setStatusBarColor(getActivity(),
                ContextCompat.getColor(getContext(), R.color.theme_blue));
        // Posts a status refresh with an empty message before the storage figures are read.
        getActivity().runOnUiThread(new FileActionRunnable(5, this, ""));
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // getBlockSize is an int but is multiplied by a long, so the product stays long; for
        // example, 1,000,000 free blocks of 4096 bytes gives 4,096,000,000 bytes.
        String available = SizeFormatter.format(sf.getAvailableBlocksLong() * sf.getBlockSize());
        sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        String total = SizeFormatter.format(sf.getBlockCountLong() * sf.getBlockSize());
        sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Used space is total blocks minus available blocks, times the block size.
        String usage = SizeFormatter.format((sf.getBlockCountLong() - sf.getAvailableBlocksLong()) * sf.getBlockSize());
        availableText.setText(getString(R.string.storage_available, new Object[] {available}));
        usageText.setText(getString(R.string.storage_used, new Object[] {usage, total}));
        if (statusText.getText().equals("未扫描") &&
                App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).getBoolean("scan_when_start", true)) {
            if (AccessChecker.hasAccess()) {
                ScanState scanState = MusicLibrary.state;
                // Returning here also skips the scanThread interrupt further down.
                if (scanState.scanning || scanState.cleaning) return;
                scanAnimation.playAnimation();
                scanner.startScan();
            }
        }

        // Any thread started by startScan is interrupted on resume, unless the early return above
        // was taken.
        if (scanThread != null) {
            scanThread.interrupt();
        }
    }

    @Override
    public void onScanPath(String msg) {
        // throttle status updates to at most one per second
        if (System.currentTimeMillis() - lastUpdateTime < 1000) {
            return;
        }
        Activity activity = getActivity();
        // Progress already on its way when the fragment is detached has no screen to show on.
        if (activity == null) return;
        activity.runOnUiThread(new FileActionRunnable(5, this, msg));
        // The time is recorded only after an update was actually posted, so dropped calls and
        // calls made while detached do not restart the one-second window.
        lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void onSizeChanged(long txt) {
        // Not throttled: each size change posts a status refresh and then the size update, and the
        // UI thread runs them in that order.
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new FileActionRunnable(5, this, ""));
        activity.runOnUiThread(new SizeUpdateRunnable(0, txt, this));
    }
    /**
     * Holds the most recently started thread; a second startScan replaces the reference without
     * stopping the earlier thread.
     */
    public Thread scanThread;
    public void startScan() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return;
        scanThread = new Thread(new ScanRunnable(this, 0));
        scanThread.start();
    }
}
