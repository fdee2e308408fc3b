/*
 * Browses folders under external storage and handles the files found there. init wires the views,
 * then starts a FolderRunnable with code 0 on a new thread. loadFolder, run off the UI thread,
 * lists a directory, turns each visible entry into a FileItem with a numeric type, sorts the
 * results, and posts FolderRunnable code 2 to the UI thread. onItemClicked acts on that type: it
 * opens a viewer, shows an APK detail dialog, or hands folders to a FileActionRunnable.
 * copiedFiles and cutFiles are the lists the paste dialog shows; showRenameDialog steps through a
 * list one item at a time.
 */
package alterel.ui.folder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import data.ApkInfo;
import model.FileItem;
import common.SizeFormatter;

import alterel.base.App;
import alterel.base.BaseActivity;
import alterel.ui.clean.CleanAdapter;
import alterel.ui.music.AudioActivity;
import alterel.ui.photoview.PhotoViewActivity;
import alterel.ui.video.SimplePlayer;
import alterel.view.recyclerviewfastscroll.FastScroller;

import com.bifan.txtreaderlib.ui.HwTxtPlayActivity;
import com.kwad.sdk.R;

import d0.ActionClickListener;
import d0.DialogCancelClickListener;
import d0.DismissListener;
import d0.FileOpenClickListener;
import d0.FolderRunnable;
import d0.PasteClickListener;
import d0.RenameClickListener;

import utils.AppUtils;

import k2.ConfirmHelper;

import sorting.FileComparator;

import store.MusicLibrary;

import w.FileActionRunnable;

import app.listeners.FileItemListener;
import app.listeners.SearchCloseListener;
import app.listeners.SearchQueryListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FolderActivity extends BaseActivity implements FileItemListener {

    public RecyclerView recyclerView;
    public CleanAdapter adapter;
    /**
     * loadFolder replaces this list with a new one on each load instead of clearing it, so any
     * reference to the old list keeps the old contents.
     */
    public ArrayList fileList = new ArrayList<>();
    /**
     * Stays empty until a folder is loaded; onBackPressed treats an empty value the same as being
     * at the root.
     */
    public String currentPath = "";
    /**
     * Set in init. It is compared to currentPath by plain string equality, so both must use the
     * same path form.
     */
    public String rootPath = "";
    public static final int DEFAULT_MODE = 0;
    public final int mode = 9;
    public LinearLayout newFolderLayout;
    public LinearLayout cutLayout;
    public LinearLayout pasteLayout;
    public LinearLayout copyLayout;
    public LinearLayout deleteLayout;
    public TextView leftText;
    public TextView rightText;
    public ImageView moreButton;

    /**
     * These are final and cleared in onCreate. The paste dialog's adapter reads these same list
     * objects.
     */
    public final ArrayList copiedFiles = new ArrayList();
    public final ArrayList cutFiles = new ArrayList();
    public ArrayList selectedFiles = new ArrayList();
    public boolean selecting = false;
    public boolean isFolder;
    public TextView pathText;
    public RelativeLayout searchBar;
    public LinearLayout searchLayout;
    public SearchView searchView;
    public TextView searchSrcText;


    /**
     * Must run after setContentView, because every view here is looked up by id in the inflated
     * layout.
     */
    public final void init() {
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.theme_blue));
        adapter = new CleanAdapter(this, this, null);
        recyclerView = findViewById(R.id.content_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        searchBar = findViewById(R.id.path_bar);
        searchBar.setVisibility(View.VISIBLE);
        searchBar.setOnClickListener(new ActionClickListener(this, 7));

        pathText = findViewById(R.id.path_text);

        ImageView backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new ActionClickListener(this, 8));

        rootPath = Environment.getExternalStorageDirectory().getPath();
        RelativeLayout titleBar = findViewById(com.bytedance.sdk.openadsdk.R.id.title_bar);
        titleBar.setBackground(ContextCompat.getDrawable(this, R.color.theme_blue));
        FastScroller fastScroller = findViewById(R.id.folder_fast_scroller);
        fastScroller.setRecyclerView(recyclerView);
        searchLayout = findViewById(R.id.search_layout);
        searchView = findViewById(R.id.search_view);
        // The search field's text view is found by its framework resource name. If the lookup or
        // any color call throws, the exception is swallowed and the field keeps its default
        // colors.
        try {
            int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            searchSrcText = searchView.findViewById(id);
            searchSrcText.setTextColor(getResources().getColor(R.color.white));
            searchSrcText.setHintTextColor(getResources().getColor(R.color.search_hint_text));
        } catch (Exception unused) {

        }

        // These listeners take code 1, and the click listeners in this method take 0, 7 and 8;
        // onCreate uses 1 to 6 for the action bar.
        searchView.setOnQueryTextListener(new SearchQueryListener(this, 1));
        searchView.setOnCloseListener(new SearchCloseListener(this, 1));
        findViewById(R.id.search_close_button).setOnClickListener(new ActionClickListener(this, 0));
        ((TextView) findViewById(R.id.title_text)).setText("文件夹管理");

        // This is started last, so the adapter and all the views exist before any result can be
        // posted back to the UI thread.
        new Thread(new FolderRunnable(this, 0)).start();
    }


    @Override
    public final void onBackPressed() {
        // Inside a subfolder, back starts FolderRunnable code 1 on a worker thread. At the root,
        // or before any folder has been loaded, back closes the screen.
        if (!TextUtils.isEmpty(this.currentPath) && !this.currentPath.equals(this.rootPath)) {
            new Thread(new FolderRunnable(this, 1)).start();
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_folder);
        // init runs before the action views below are looked up, and the clipboard lists start
        // empty each time the activity is created.
        init();
        this.copiedFiles.clear();
        this.cutFiles.clear();
        pasteLayout = findViewById(R.id.paste_layout);
        cutLayout = findViewById(R.id.cut_layout);
        copyLayout = findViewById(R.id.copy_layout);
        deleteLayout = findViewById(R.id.delete_layout);
        newFolderLayout = findViewById(R.id.action_view);
        leftText = findViewById(R.id.title_left_text);
        rightText = findViewById(R.id.title_right_text);
        moreButton = findViewById(R.id.more_button);

        newFolderLayout.setOnClickListener(new ActionClickListener(this, 1));
        cutLayout.setOnClickListener(new ActionClickListener(this, 2));
        pasteLayout.setOnClickListener(new ActionClickListener(this, 3));
        copyLayout.setOnClickListener(new ActionClickListener(this, 4));
        deleteLayout.setOnClickListener(new ActionClickListener(this, 5));
        moreButton.setOnClickListener(new ActionClickListener(this, 6));

    }

    @Override
    public final void onItemClicked(FileItem fileItem, int position) {
        // These type codes are the ones loadFolder assigns.
        switch (fileItem.type) {
            case 1: //图片
                Intent picIntent = new Intent(this, PhotoViewActivity.class);
                // The position is the item's index in the shared image list. loadFolder fills that
                // list with only this folder's images and sorts it with the same comparator as
                // fileList. indexOf returns -1 when the item is not in the list.
                picIntent.putExtra("position", MusicLibrary.instance.images.indexOf(fileItem));
                picIntent.putExtra("folder", "folder");
                startActivity(picIntent);
                break;
            case 2: //视频
                Intent videoIntent = new Intent(this, SimplePlayer.class);
                videoIntent.putExtra("path", fileItem.path);
                startActivity(videoIntent);
                break;
            case 3:
                String path = fileItem.path;
                // The APK is read from its path. A missing icon falls back to the default APK icon
                // below.
                ApkInfo info = AppUtils.getApkInfo(path);
                File file = new File(path);

                Dialog bottomDialog = new Dialog(this, R.style.common_dialog);
                bottomDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_window_background);
                View contentView = LayoutInflater.from(App.appContext).inflate(R.layout.dialog_apk_detail, null);
                final TextView app_name = contentView.findViewById(R.id.apk_app_name);
                final TextView app_version = contentView.findViewById(R.id.apk_version_name);
                final TextView app_size = contentView.findViewById(R.id.apk_file_size);
                final TextView app_id = contentView.findViewById(R.id.apk_package_name);
                final TextView app_status = contentView.findViewById(R.id.apk_install_status);
                final TextView end_text = contentView.findViewById(R.id.apk_install_button);
                final ImageView icon = contentView.findViewById(R.id.icon);
                final TextView file_name = contentView.findViewById(R.id.apk_file_name);

                if (info.icon != null) {
                    icon.setImageDrawable(info.icon);
                } else {
                    icon.setImageResource(R.drawable.file_icon_apk);
                }

                file_name.setText(file.getName());

                if (info.installed) {
                    app_status.setText("安装状态：已安装");
                } else {
                    app_status.setText("安装状态：未安装");
                }

                app_name.setText(getString(R.string.apk_info_name, info.appName));

                app_id.setText(getString(R.string.apk_info_package, info.packageName));

                // The size comes from File.length, which is 0 for a file that no longer exists.
                app_size.setText(getString(R.string.apk_info_size, SizeFormatter.format(file.length())));

                app_version.setText(getString(R.string.apk_info_version, info.versionName));

                bottomDialog.setCanceledOnTouchOutside(true);
                bottomDialog.setContentView(contentView);
                bottomDialog.getWindow().setGravity(Gravity.CENTER);
                bottomDialog.setOnDismissListener(new DismissListener(0));
                // The install button passes the APK path to FileOpenClickListener.
                end_text.setOnClickListener(new FileOpenClickListener(this, path, 0));

                bottomDialog.show();
                break;
            case 4: //音频
                Intent audioIntent = new Intent(this, AudioActivity.class);
                if (this.mode == 4) {
                    audioIntent.putExtra("position", position);
                } else {
                    audioIntent.putExtra("path", fileItem.path);
                }
                startActivity(audioIntent);
                overridePendingTransition(R.anim.anim_bottom_out, R.anim.anim_bottom_in);
                break;
            case 5: //文档
                // Documents (type 5) and other files (type 7) take the same path: a ConfirmHelper
                // call, then the text reader.
                ConfirmHelper.show(FolderActivity.this, false);
                HwTxtPlayActivity.loadTxtFile(this, fileItem.path);
                break;
            case 6: //压缩文件
                Toast.makeText(this, "暂不支持解压文件", Toast.LENGTH_SHORT).show();
                break;
            case 7: //其他文件
                ConfirmHelper.show(FolderActivity.this, false);
                HwTxtPlayActivity.loadTxtFile(this, fileItem.path);
                break;
            case 9: //文件夹
                // A folder tap runs FileActionRunnable with code 6 on a new thread, off the UI
                // thread.
                new Thread(new FileActionRunnable(6, this, fileItem)).start();
                break;
            default:
                break;
        }
    }


    /**
     * Does file I/O and finishes by posting to the UI thread, so call it from a worker thread. A
     * null path or a path that is not an existing directory changes nothing. If listFiles returns
     * null, images is already cleared and currentPath and fileList are already replaced, but no UI
     * update is posted. Loads run one at a time, so two loads never fill the same lists.
     */
    public static synchronized void loadFolder(FolderActivity activity, String path) {
        if (path != null) {
            File temp = new File(path);
            if (temp.exists() && temp.isDirectory()) {
                // The shared image list is rebuilt from scratch on every load, so it only ever
                // holds the current folder's images.
                MusicLibrary.instance.images.clear();
                activity.currentPath = path;
                activity.fileList = new ArrayList();
                ArrayList mediaFiles = new ArrayList();
                // listFiles returns null when the directory cannot be read, for example because of
                // missing permission.
                File[] files = temp.listFiles();
                if (files != null) {
                    mediaFiles.addAll(Arrays.asList(files));
                    Iterator it = mediaFiles.iterator();
                    while (it.hasNext()) {
                        File file = (File) it.next();
                        // Hidden entries are skipped entirely and never reach fileList.
                        if (!file.isHidden()) {
                            // Classification tests substrings of the lowercased file name, and the
                            // first match wins, with video checked first. Example: "a.mp4.txt"
                            // becomes type 2. A file matching nothing is still listed, with
                            // FileItem's initial type.
                            String lowerCase = file.getName().toLowerCase();
                            FileItem fileItem = new FileItem();
                            fileItem.path = file.getPath();
                            fileItem.size = file.length();
                            fileItem.lastModified = file.lastModified();
                            fileItem.name = file.getName();
                            // Directories get type 9 without any name check, so a folder named
                            // "x.mp4" still counts as a folder.
                            if (file.isDirectory()) {
                                fileItem.type = 9;
                                activity.fileList.add(fileItem);
                            } else {
                                if (lowerCase.lastIndexOf(".mp4") == -1
                                        && lowerCase.lastIndexOf(".mov") == -1
                                        && lowerCase.lastIndexOf(".rmvb") == -1) {
                                    if (lowerCase.lastIndexOf(".apk") != -1) {
                                        // The APK icon is loaded during the scan, on this worker
                                        // thread, so the adapter can show it without reading the
                                        // file again.
                                        fileItem.icon = AppUtils.loadApkIcon(fileItem.path);
                                        fileItem.type = 3;
                                    } else if (lowerCase.lastIndexOf(".mp3") != -1
                                            || lowerCase.lastIndexOf(".amr") != -1
                                            || lowerCase.lastIndexOf(".wav") != -1) {
                                        fileItem.type = 4;
                                    } else if (lowerCase.lastIndexOf(".zip") != -1
                                            || lowerCase.lastIndexOf(".jar") != -1
                                            || lowerCase.lastIndexOf(".7z") != -1) {
                                        fileItem.type = 6;
                                    } else {
                                        if (lowerCase.lastIndexOf(".log") != -1
                                                || lowerCase.lastIndexOf(".tmp") != -1
                                                || lowerCase.lastIndexOf(".temp") != -1) {
                                            fileItem.type = 7;
                                        } else if (lowerCase.lastIndexOf(".txt") != -1
                                                || lowerCase.lastIndexOf(".js") != -1
                                                || lowerCase.lastIndexOf(".pdf") != -1
                                                || lowerCase.lastIndexOf(".doc") != -1) {
                                            fileItem.type = 5;
                                        } else if (lowerCase.lastIndexOf(".jpg") != -1
                                                || lowerCase.lastIndexOf(".png") != -1
                                                || lowerCase.lastIndexOf(".gif") != -1) {
                                            fileItem.type = 1;
                                            // Only type 1 items go into the shared image list,
                                            // which the photo viewer indexes.
                                            MusicLibrary.instance.images.add(fileItem);
                                        }
                                    }
                                } else {
                                    fileItem.type = 2;
                                }
                                activity.fileList.add(fileItem);
                            }
                        }
                    }
                    // Both lists use the same comparator, so images keep the same relative order
                    // as in fileList.
                    Collections.sort(MusicLibrary.instance.images, new FileComparator(0));
                    Collections.sort(activity.fileList, new FileComparator(0));
                    activity.runOnUiThread(new FolderRunnable(activity, 2));
                }
            }
        }
    }

    /**
     * Shows the item at startIndex. The counter is one-based: startIndex 0 in a list of 3 shows
     * "1/3". An index at or past the end of the list shows nothing.
     */
    public static void showRenameDialog(FolderActivity activity, List list, int startIndex) {
        if (startIndex < list.size()) {
            Dialog dialog = new Dialog(activity, R.style.common_dialog);
            dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_window_background);
            View contentView = LayoutInflater.from(App.appContext).inflate(R.layout.dialog_file_name, null);
            final TextView save = contentView.findViewById(R.id.dialog_confirm_button);
            final TextView cancel = contentView.findViewById(R.id.dialog_cancel_button);
            final EditText editText = contentView.findViewById(R.id.name_edit);
            editText.setText(((FileItem) list.get(startIndex)).name);
            final TextView renameText = contentView.findViewById(R.id.title);
            final TextView ftext = contentView.findViewById(R.id.rename_count_text);
            renameText.setText("重命名");
            ftext.setText((startIndex + 1) + "/" + list.size());
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setOnDismissListener(new DismissListener(1));
            //保存
            save.setOnClickListener(new RenameClickListener(activity, list, startIndex, editText, dialog));
            //取消
            cancel.setOnClickListener(new DialogCancelClickListener(dialog, 0));

            dialog.show();
        }
    }

    /**
     * When z is true, the dialog lists copiedFiles; otherwise it lists cutFiles. The same flag is
     * passed on to PasteClickListener.
     */
    public static void showPasteDialog(FolderActivity activity, boolean z) {

        Dialog bottomDialog = new Dialog(activity, R.style.common_dialog);
        bottomDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_window_background);
        View contentView = LayoutInflater.from(App.appContext).inflate(R.layout.dialog_paste, null);

        final TextView end_text = contentView.findViewById(R.id.dialog_confirm_button);
        final TextView cancel_text = contentView.findViewById(R.id.dialog_cancel_button);
        final RecyclerView recyclerView = contentView.findViewById(R.id.content_recycler_view);
        final TextView title = contentView.findViewById(R.id.title);
        DialogAdapter adapter = new DialogAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);


        if (z) {
            // The adapter shares the activity's list rather than a copy, so changes to that list
            // appear after the next rebind.
            adapter.items = activity.copiedFiles;
            adapter.notifyDataSetChanged();
            title.setText("是否将下列复制的文件粘贴到当下目录？");
        } else {
            adapter.items = activity.cutFiles;
            adapter.notifyDataSetChanged();
            title.setText("是否将下列剪切的文件粘贴到当下目录？");
        }

        bottomDialog.setCanceledOnTouchOutside(true);

        bottomDialog.setContentView(contentView);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.setOnDismissListener(new DismissListener(3));
        //确定
        end_text.setOnClickListener(new PasteClickListener(activity, z, bottomDialog));
        //取消
        cancel_text.setOnClickListener(new DialogCancelClickListener(bottomDialog, 2));


        bottomDialog.show();
    }
}
