/*
 * Shows the files of one storage category and lets the user select and delete them. The category
 * comes from the intent's "title" extra, matched against the empty-folder, APK and big-file
 * strings. The matching list from StorageStore.instance becomes the adapter's data. The select-all
 * area and the delete button get StorageCommonClickListener handlers. updateDeleteButton redraws
 * the select-all icon and the count/size label, starting at nothing selected.
 */
package alterel.ui.storageclear;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alterel.base.BaseActivity;

import com.ruidun.jisuqinglidashi.R;

import data.StorageDataSource;
import data.StorageStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import model.StorageType;

import storageui.ClickListener;
import storageui.SelectionCallback;
import storageui.StorageCommonClickListener;

import coroutine.LoadingHelper;

import utils.AppUtils;

public final class StorageCommonActivity extends BaseActivity implements SelectionCallback {

    public ProgressBar progressBar;
    public TextView progressText;
    /**
     * Read through getDialog, which refuses to return null.
     */
    public Dialog dialog;
    public LoadingHelper loadingHelper;
    public static final int NO_ACTION = 0;
    /**
     * Assigned in the constructor, so the null checks in init always pass.
     */
    public final StorageCommonAdapter adapter;
    public final LinkedHashMap viewCache = new LinkedHashMap();


    /**
     * Passes this as both the Activity and the SelectionCallback. This happens before onCreate;
     * the adapter needs no views until it is attached.
     */
    public StorageCommonActivity() {
        super();
        this.adapter = new StorageCommonAdapter(this, new ArrayList(), this);
    }

    /**
     * Lazily caches found views by ID; misses are not cached and return null.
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

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_common);
        init();
    }

    public final void init() {
        AppUtils.setVerticalMargins((RelativeLayout) findViewById(com.bytedance.sdk.openadsdk.R.id.title_bar), AppUtils.getStatusBarHeight(this), 0);
        AppUtils.applyStatusBarStyle(this);

        // The title may be null if the intent or extra is absent.
        Intent intent = getIntent();
        String str = null;
        if (intent != null) {
            str = intent.getStringExtra("title");
        }

        ((TextView) findViewCached(R.id.title_bar_text)).setText(str);
        ((ImageView) findViewCached(R.id.back)).setOnClickListener(new ClickListener(this, 1));
        ((FrameLayout) findViewCached(R.id.delet_select)).setOnClickListener(new StorageCommonClickListener(this, 0));

        StorageDataSource storageDataSource = StorageStore.instance;
        // All three lists are fetched, but only the one matching the title is used.
        List nullDirList = storageDataSource.getResults(StorageType.NULLDIRE);
        List apkList = storageDataSource.getResults(StorageType.APK);
        List bigfileList = storageDataSource.getResults(StorageType.BIGFILE);

        // If the title matches none of the three names, data keeps the empty list from the
        // constructor.
        if (AppUtils.areEqual(str, this.getString(R.string.storage_null_dir))) {
            if (this.adapter != null) {
                // A null list becomes an empty one. The cast requires getResults to return an
                // ArrayList; any other List type throws ClassCastException here.
                this.adapter.data = (ArrayList) (nullDirList == null ? new ArrayList<>() : nullDirList);
            }
        } else if (AppUtils.areEqual(str, this.getString(R.string.storage_app))) {
            if (this.adapter != null) {
                this.adapter.data = (ArrayList) (apkList == null ? new ArrayList<>() : apkList);
            }
        } else if (AppUtils.areEqual(str, this.getString(R.string.storage_big_file))) {
            if (this.adapter != null) {
                this.adapter.data = (ArrayList) (bigfileList == null ? new ArrayList<>() : bigfileList);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.storage_common_recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.storage_common_recyclerview);
        recyclerView2.setHasFixedSize(true);
        RecyclerView recyclerView3 = (RecyclerView) findViewCached(R.id.storage_common_recyclerview);
        recyclerView3.setNestedScrollingEnabled(false);
        RecyclerView recyclerView4 = (RecyclerView) findViewCached(R.id.storage_common_recyclerview);
        recyclerView4.setAdapter(this.adapter);

        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

        // Starts with nothing selected: count 0, size "0.00 B", and the unchecked icon.
        updateDeleteButton(0, "0.00 B", false);
        ((TextView) findViewCached(R.id.clean_delet_button)).setOnClickListener(new StorageCommonClickListener(this, 1));
    }

    /**
     * The label is filled from delete_selected_files with the size first, then the count, for
     * example ("1.20 MB", 3).
     */
    public final void updateDeleteButton(int totalCount, String totalSize, boolean selectAll) {
        if (selectAll) {
            ((ImageView) findViewCached(R.id.delet_select_icon)).setImageResource(R.drawable.select_checked);
        } else {
            ((ImageView) findViewCached(R.id.delet_select_icon)).setImageResource(R.drawable.select_unchecked);
        }
        ((TextView) findViewCached(R.id.clean_delet_button)).setText(getString(R.string.delete_selected_files, totalSize, totalCount));
    }

    /**
     * throwUninitialized is expected to throw; the trailing throw null only runs if it returns,
     * and then throws NullPointerException.
     */
    public final Dialog getDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog;
        }
        AppUtils.throwUninitialized("dialog");
        throw null;
    }

    @Override // android.app.Activity
    public final void onBackPressed() {
        finish();
    }
}
