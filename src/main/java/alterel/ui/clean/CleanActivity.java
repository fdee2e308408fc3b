/*
 * Shows one category of scanned files as a list and opens a viewer for the tapped file. The
 * integer "type" extra picks a list from MusicLibrary's shared state and stores the type in the
 * static cleanType. The list is then passed to CleanAdapter.setItems, which reads cleanType to
 * publish the list as a viewer playlist, so cleanType must be set before setItems runs. Row taps
 * come back through onItemClicked, which dispatches on the item's own type. Back first closes a
 * visible search panel, clearing its text and restoring the full list, and only then leaves.
 */
package alterel.ui.clean;

import w.FileActionRunnable;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alterel.base.App;
import alterel.base.BaseActivity;
import alterel.ui.music.AudioActivity;
import alterel.ui.photoview.PhotoViewActivity;
import alterel.ui.video.SimplePlayer;
import alterel.view.recyclerviewfastscroll.FastScroller;

import com.bifan.txtreaderlib.ui.HwTxtPlayActivity;
import com.kwad.sdk.R;

import data.ApkInfo;
import model.FileItem;
import common.SizeFormatter;

import k2.ConfirmHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listeners.ActionClickListener;
import app.listeners.BackgroundTask;
import listeners.CleanCallback;
import app.listeners.DismissListener;
import app.listeners.FileItemListener;
import listeners.IndexClickListener;
import app.listeners.SearchCloseListener;
import app.listeners.SearchQueryListener;

import store.MusicLibrary;

import utils.AppUtils;

public class CleanActivity extends BaseActivity implements FileItemListener, CleanCallback {

    public RecyclerView recyclerView;
    public CleanAdapter cleanAdapter;
    public TextView emptyText;
    /**
     * The full list for this screen, and the list that back restores after a search. It is the
     * MusicLibrary list object itself, assigned by reference.
     */
    public List currentItems;
    public ArrayList selectedItems = new ArrayList();
    public ArrayList checkedItems = new ArrayList();
    public TextView titleText;
    public LinearLayout searchPanel;
    public SearchView searchView;
    public TextView searchText;
    public TextView actionText;
    public ImageView iconView;

    /**
     * Static, so it outlives this activity; CleanAdapter.setItems and onItemClicked both read it.
     * It is -1 until onCreate reads the extra, and each new CleanActivity overwrites it.
     */
    public static int cleanType = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);

        // set status bar background
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.scan_background));
        recyclerView = findViewById(R.id.recycler_view_clean);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity serves as context, as the row-click listener and as the callback.
        cleanAdapter = new CleanAdapter(this, this, this);
        recyclerView.setAdapter(cleanAdapter);
        RelativeLayout titleBar = findViewById(com.bytedance.sdk.openadsdk.R.id.title_bar);
        titleBar.setBackground(ContextCompat.getDrawable(this, R.color.scan_background));

        emptyText = findViewById(R.id.text_empty);
        titleText = findViewById(R.id.main_header_title);
        String title = getIntent().getStringExtra("title");
        titleText.setText(title);
        searchPanel = findViewById(R.id.file_search_ll);

        searchView = (SearchView) findViewById(R.id.file_search_view);
        FastScroller fastScroller = findViewById(R.id.fast_scroller);
        fastScroller.setRecyclerView(recyclerView);

        try {
            // Looks up the platform's internal search text id by name. If the lookup or the cast
            // fails, the catch leaves searchText null, which onBackPressed checks before use.
            int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);

            searchText = (TextView) searchView.findViewById(
                    id
            );
            searchText.setTextColor(getResources().getColor(R.color.white));
            searchText.setHintTextColor(getResources().getColor(R.color.white_dim));
        } catch (Exception e) {
        }
        // The layout comes with a swipe refresh that this screen keeps off.
        findViewById(R.id.layout_swipe_refresh).setEnabled(false);//disabled by default

        searchView.setOnQueryTextListener(new SearchQueryListener(this, 0));

        searchView.setOnCloseListener(new SearchCloseListener(this, 0));

        ((ImageView) findViewById(R.id.title_right_image)).setOnClickListener(new IndexClickListener(this, 0));
        ((ImageView) findViewById(R.id.title_left_image)).setOnClickListener(new IndexClickListener(this, 1));
        ((FrameLayout) findViewById(R.id.title_delete_all_frame)).setOnClickListener(new IndexClickListener(this, 2));

        actionText = findViewById(R.id.delete_all_text);
        iconView = findViewById(R.id.scan_delete_all_icon);
        // The indexes 0 to 3 given to IndexClickListener tell the four title and bottom controls
        // apart inside one listener class.
        actionText.setOnClickListener(new IndexClickListener(this, 3));
        // The size summary starts unselected, with zero items and a zero size.
        showTotalSize(Boolean.FALSE, 0, "0.00 B");

        Intent intent = getIntent();
        // Assigned here, before setItems below, because setItems reads cleanType to choose which
        // playlist to publish.
        cleanType = intent.getIntExtra("type", -1);
        // Types 9 and 11, and any other unlisted value, match no case and leave currentItems null.
        switch (cleanType) {
            case 1:
                currentItems = MusicLibrary.state.imageFiles;
                break;
            case 2:
                currentItems = MusicLibrary.state.videoFiles;
                break;
            case 3:
                currentItems = MusicLibrary.state.apkFiles;
                break;
            case 4:
                currentItems = MusicLibrary.instance.audios;
                break;
            case 5:
                currentItems = MusicLibrary.state.documentFiles;
                break;
            case 6:
                currentItems = MusicLibrary.state.otherFiles;
                break;
            case 7:
                currentItems = MusicLibrary.instance.tempFiles;
                break;
            case 8:
                currentItems = MusicLibrary.state.largeFiles;
                break;
            case 10:
                currentItems = MusicLibrary.state.imageCacheFiles;
                break;
            case 12:
                currentItems = MusicLibrary.instance.extraFiles;
                break;
            default:
                break;
        }

        cleanAdapter.setItems(currentItems);
        // Only a non-null list of size zero shows the empty text; a null list from an unmapped
        // type leaves it hidden.
        if (currentItems != null && currentItems.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onItemClicked(FileItem item, int position) {
        if (item == null) {
            return;
        }
        switch (item.type) {
            case 1:
                Intent imageIntent = new Intent(this, PhotoViewActivity.class);
                if (cleanType == 1) {
                    imageIntent.putExtra("position", position);
                } else {
                    imageIntent.putExtra("path", item.path);
                }
                startActivity(imageIntent);
                break;
            case 2:
                Intent intent = new Intent(this, SimplePlayer.class);
                if (cleanType == 2) {
                    intent.putExtra("position", position);
                } else {
                    intent.putExtra("path", item.path);
                }
                startActivity(intent);
                break;
            case 3:
                String filePath = item.path;
                Uri packedFileUri = item.uri;
                // The APK dialog fills its fields from getApkInfo, and the icon falls back to
                // ic_apk when getApkInfo gives none.
                ApkInfo apkInfo = AppUtils.getApkInfo(filePath);
                File f = new File(filePath);
                Dialog dialog = new Dialog(this, R.style.MyDialog);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                LayoutInflater layoutInflater = LayoutInflater.from(App.instance);
                View apkView = layoutInflater.inflate(R.layout.dialog_apk_more, null);
                TextView appNameTv = apkView.findViewById(R.id.apk_app_name);
                TextView versionNameTv = apkView.findViewById(R.id.apk_version_name);
                TextView sizetv = apkView.findViewById(R.id.apk_file_size);
                TextView packageNameTv = apkView.findViewById(R.id.apk_package_name);
                TextView islikeTV = apkView.findViewById(R.id.apk_install_status);
                TextView btnOpen = apkView.findViewById(R.id.apk_install_button);
                ImageView imgApkIco = apkView.findViewById(R.id.icon);
                TextView textTitle = apkView.findViewById(R.id.apk_file_name);

                Drawable icon = apkInfo.icon;

                if (icon != null) {
                    imgApkIco.setImageDrawable(icon);
                } else {
                    imgApkIco.setImageResource(R.drawable.ic_apk);
                }
                textTitle.setText(f.getName());
                if (apkInfo.installed) {
                    islikeTV.setText("安装状态：已安装");
                } else {
                    islikeTV.setText("安装状态：未安装");
                }
                appNameTv.setText(getString(R.string.apk_info_name, apkInfo.appName));
                versionNameTv.setText(getString(R.string.apk_info_version, apkInfo.versionName));
                // File.length returns 0 for a file that no longer exists, so a deleted APK shows a
                // zero size.
                sizetv.setText(getString(R.string.apk_info_size, SizeFormatter.formatSize(f.length())));
                packageNameTv.setText(getString(R.string.apk_info_package, apkInfo.packageName));
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(apkView);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.setOnDismissListener(new DismissListener(0, this));

                // The install button's listener gets both the content uri and the file path of the
                // APK.
                btnOpen.setOnClickListener(new ActionClickListener(this, packedFileUri, filePath, 0));
                dialog.show();
                break;
            case 4:
                Intent musicIntent = new Intent(this, AudioActivity.class);
                if (cleanType == 4) {
                    musicIntent.putExtra("position", position);
                } else {
                    musicIntent.putExtra("path", item.path);
                }
                startActivity(musicIntent);
                overridePendingTransition(R.anim.anim_bottom_out, R.anim.anim_bottom_in);//转场动画
                break;
            case 5:
                // Types 5 and 7 follow the same path: ConfirmHelper.show with FALSE, then the text
                // viewer loads the file by path.
                ConfirmHelper.show(this, Boolean.FALSE);
                HwTxtPlayActivity.loadTxtFile(this, item.path);
                break;
            case 6:
                Toast.makeText(this, "暂不支持解压文件", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                ConfirmHelper.show(this, Boolean.FALSE);
                HwTxtPlayActivity.loadTxtFile(this, item.path);
                break;
            case 9:
            case 10:
                // Types 9 and 10 run FileActionRunnable action 4 on a new thread, off the UI
                // thread. Type 8 and unknown types fall to default and do nothing.
                new Thread(new FileActionRunnable(4, this, item)).start();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        // A visible search panel takes priority over leaving, so the first back only ends the
        // search.
        if (searchPanel != null && searchPanel.getVisibility() == View.VISIBLE) {
            searchPanel.setVisibility(View.GONE);
            if (searchText != null) {
                searchText.setText("");
            }
            // Restoring the list through setItems also republishes it as the playlist, so viewer
            // positions match the full list again.
            cleanAdapter.setItems(currentItems);
        } else {
            finish();
        }
    }


    /**
     * runOnUiThread runs the task at once when called on the UI thread and posts it otherwise, so
     * callers on worker threads can use this too.
     */
    public final void showTotalSize(Boolean selected, int itemCount, String size) {
        runOnUiThread(new BackgroundTask(this, selected, size, itemCount, 0));
    }
}
