/*
 * Shows either the picture list or the video list from the shared StorageStore in a three-column
 * grid. The choice comes from comparing the "title" intent extra with the picture title string.
 * init, called from onCreate once the layout is set, builds a StoragePicAdapter and a spinner of
 * item names from the same store entry. It also wires the back icon, the select frame and the
 * delete button to listener objects that receive this activity. updateDeleteButton redraws the
 * select icon and the delete label, and it reads the title field that init sets. All view lookups
 * go through the id-keyed cache in findCachedView, and the coroutine scope created with the
 * activity is cancelled in onDestroy.
 */
package alterel.ui.storageclear;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alterel.base.BaseActivity;
import alterel.view.GridSpacingItemDecoration;

import com.ruidun.jisuqinglidashi.R;

import coroutine.LoadingHelper;
import coroutine.TaskScope;

import coroutine.TaskContext;

import model.StorageType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlinx.coroutines.internal.ContextTaskScope;

import storagedata.StorageItem;

import data.StorageStore;

import storageui.ClickListener;
import storageui.StoragePicClickListener;
import storageui.StoragePicSpinnerListener;
import storageui.StoragePicView;

import utils.AppUtils;

public final class StoragePicActivity extends BaseActivity implements StoragePicView, TaskScope {

    public static final int DEFAULT_STATE = 0;
    /**
     * One scope per activity; getCoroutineContext hands out its context so work launched in this
     * scope runs under it until onDestroy cancels it.
     */
    public final ContextTaskScope scope = AppUtils.createScope();
    public LoadingHelper presenter;
    public StoragePicAdapter adapter;
    public ProgressBar progressBar;
    public TextView countText;
    public Dialog dialog;
    /**
     * Starts as an empty string, so the equals checks in updateDeleteButton have a non-null
     * receiver even before init replaces it.
     */
    public String title = "";
    /**
     * Maps a view id to the View found for it, filled lazily by findCachedView.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final TaskContext getCoroutineContext() {
        return this.scope.context;
    }

    /**
     * Returns the cached view for the id, or looks it up with findViewById and caches it. A lookup
     * that finds nothing is not cached, so a missing id is searched again on each call and returns
     * null.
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

    public final void init() {
        RelativeLayout layout = this.findViewById(com.bytedance.sdk.openadsdk.R.id.title_bar);
        int statusBarHeight = AppUtils.getStatusBarHeight(this);
        int statusBarHeight2 = 0;
        // Hands the title bar, the status bar height and a second value of 0 to the status bar
        // helper before the status bar itself is initialised.
        AppUtils.applyStatusBarOffset(layout, statusBarHeight, statusBarHeight2);
        AppUtils.initStatusBar(this);

        Intent intent = getIntent();
        String str = null;
        if (intent != null) {
            str = intent.getStringExtra("title");
        }
        // String.valueOf turns a missing extra into the text "null" instead of a null field, so
        // the equals calls here and in updateDeleteButton cannot throw.
        this.title = String.valueOf(str);

        TextView textView = (TextView) this.findCachedView(R.id.title_bar_text);
        textView.setText(this.title);

        ImageView backIcon = (ImageView) this.findCachedView(R.id.back);
        backIcon.setOnClickListener(new ClickListener(this, 2));

        ArrayList dataNames = new ArrayList();
        // Only an exact match with the picture title string takes this branch; any other title,
        // including "null", loads the video data.
        if (this.title.equals(this.getString(R.string.storage_pic_title))) {
            List data = StorageStore.instance.getData(StorageType.PIC);
            // With no stored data init returns here. The adapter stays null, the spinner and grid
            // get no adapter, the buttons get no listeners and the delete label is never drawn.
            if (data == null) {
                return;
            }

            this.adapter = new StoragePicAdapter(this, data, this);
            // The names come from a second fetch of the same entry, checked non-null. Spinner
            // position i names item i as long as the store returns the same list contents both
            // times.
            data = StorageStore.instance.getData(StorageType.PIC);
            AppUtils.checkNotNullExpression(data, "getInstance().getData(StorageEnum.PIC)");

            for (StorageItem item : (List<StorageItem>) data) {
                // A null name appears as the text "null" in the spinner rather than failing.
                dataNames.add(String.valueOf(item.name));
            }
        } else {
            List data = StorageStore.instance.getData(StorageType.VIDEO);
            if (data == null) {
                return;
            }

            this.adapter = new StoragePicAdapter(this, data, this);
            data = StorageStore.instance.getData(StorageType.VIDEO);
            AppUtils.checkNotNullExpression(data, "getInstance().getData(StorageEnum.VIDEO)");

            for (StorageItem item : (List<StorageItem>) data) {
                dataNames.add(String.valueOf(item.name));
            }
        }

        Spinner spinner = (Spinner) this.findCachedView(R.id.media_spinner);
        // One spinner row per stored item, in list order, using the item_media_spinner row layout.
        spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.item_media_spinner, dataNames));

        spinner = (Spinner) this.findCachedView(R.id.media_spinner);
        spinner.setOnItemSelectedListener(new StoragePicSpinnerListener(this));

        // The column count 3 must match the 3 given to GridSpacingItemDecoration below, or the
        // spacing is computed for the wrong number of columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.storage_second_recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this.adapter);

        recyclerView = (RecyclerView) this.findCachedView(R.id.storage_second_recyclerview);
        // Horizontal and vertical gaps both use item_spacing.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, this.getResources()
                .getDimensionPixelSize(R.dimen.item_spacing), this.getResources().getDimensionPixelSize(R.dimen.item_spacing)));

        recyclerView = (RecyclerView) this.findCachedView(R.id.storage_second_recyclerview);
        RecyclerView.Adapter recyclerViewadapter2 = recyclerView.getAdapter();
        if (recyclerViewadapter2 != null) {
            recyclerViewadapter2.notifyDataSetChanged();
        }

        FrameLayout frameLayout = (FrameLayout) this.findCachedView(R.id.delet_select);
        // Both controls use StoragePicClickListener, told apart by the second argument: 0 for the
        // select frame and 1 for the delete button.
        frameLayout.setOnClickListener(new StoragePicClickListener(this, 0));

        TextView textView2 = (TextView) this.findCachedView(R.id.clean_delet_button);
        textView2.setOnClickListener(new StoragePicClickListener(this, 1));

        // Initial state with nothing selected: count 0, size "0.00 B" and the unchecked icon.
        this.updateDeleteButton(0, "0.00 B", false);
    }

    /**
     * Returns the dialog field, which must be assigned before this is called. When it is null,
     * AppUtils.throwUninitialized is called, and the throw null after it keeps the method from
     * ever returning null.
     */
    public final Dialog getDialog() {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            AppUtils.throwUninitialized("dialog");
            throw null;
        }
        return dialog;
    }

    /**
     * isClick picks the checked or unchecked select icon. The label uses the picture wording when
     * the title matches the picture title, and the file wording otherwise. For example, (3, "1.20
     * MB", true) shows the checked icon and formats the label with "1.20 MB" and 3.
     */
    public final void updateDeleteButton(int count, String size, boolean isClick) {
        ImageView view;
        if (isClick) {
            view = (ImageView) this.findCachedView(R.id.delet_select_icon);
            view.setImageResource(R.drawable.select_checked);
        } else {
            view = (ImageView) this.findCachedView(R.id.delet_select_icon);
            view.setImageResource(R.drawable.select_unchecked);
        }

        if (this.title.equals(this.getString(R.string.storage_pic_title))) {
            TextView textView = (TextView) this.findCachedView(R.id.clean_delet_button);
            // Format arguments go size first, then count; this order must match the placeholders
            // in the string resource.
            String string = this.getString(R.string.delete_selected_pics, size, count);
            textView.setText(string);
        } else {
            TextView textView = (TextView) this.findCachedView(R.id.clean_delet_button);
            String string1 = this.getString(R.string.delete_selected_files, size, count);
            textView.setText(string1);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back simply finishes the activity, which leads to onDestroy cancelling the scope.
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because every findCachedView call in init searches
        // this layout.
        this.setContentView(R.layout.activity_storage_media);
        this.init();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils.cancelScope(this);
    }
}
