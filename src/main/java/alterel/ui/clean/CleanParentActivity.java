/*
 * Shows scanned image or video groups as a two-column grid of FileGroup cards, reusing the
 * activity_clean layout with its bottom area hidden. On each resume it registers itself as the
 * scanner's secondary listener and reloads the groups for the "type" extra from MusicLibrary. On
 * destroy it unregisters only if it is still the registered listener. setItems drops empty groups
 * and, while the hide_pic_cache preference is on (the default), also leaves out groups marked
 * recommended. A popup holds a checkbox initialized from that preference, and swipe-to-refresh is
 * wired to RefreshListener.
 */
package alterel.ui.clean;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import alterel.base.App;
import alterel.base.BaseActivity;
import alterel.view.GridSpacingItemDecoration;
import alterel.view.recyclerviewfastscroll.FastScroller;

import com.bytedance.sdk.openadsdk.R;

import common.FileGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.listeners.ParentCallback;
import listeners.ParentClickListener;
import app.listeners.PopupDismissListener;
import listeners.RefreshListener;
import app.listeners.ScanOptionListener;

import app.scan.ScanHub;
import app.scan.ScanProgressListener;

import store.MusicLibrary;

import tasks.MessageTask;

import utils.AppUtils;

public class CleanParentActivity extends BaseActivity implements ParentCallback, ScanProgressListener {

    public RecyclerView recyclerView;
    public CleanParentAdapter adapter;
    public TextView emptyText;
    public TextView titleText;
    public ImageView actionButton;
    public FastScroller fastScroller;
    public SwipeRefreshLayout refreshLayout;
    public PopupWindow filterPopup;
    /**
     * Holds -1 until loadFromIntent reads the extra, which happens on every resume.
     */
    public int type = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.scan_background));

        recyclerView = findViewById(R.id.recycler_view_clean);
        adapter = new CleanParentAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setPadding(0, 0, 0, 0);

        fastScroller = findViewById(R.id.fast_scroller);
        // Clears the fast scroller's margins so it sits flush against the unpadded grid.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fastScroller.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        fastScroller.setLayoutParams(layoutParams);

        fastScroller.setRecyclerView(recyclerView);

        RelativeLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setBackground(ContextCompat.getDrawable(this, R.color.scan_background));
        emptyText = findViewById(R.id.text_empty);
        titleText = findViewById(R.id.main_header_title);
        String title = getIntent().getStringExtra("title");
        titleText.setText(title);

        // 为添加PopupWindow->Menu而创建的自定义视图布局
        View filterView = LayoutInflater.from(this).inflate(R.layout.layout_view_filter, null);

        CheckBox filterCheckBox = filterView.findViewById(R.id.filter_checkbox);
        // The default of true matches the default setItems uses, so the checkbox and the filtering
        // agree before the preference has ever been written.
        filterCheckBox.setChecked(App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).getBoolean("hide_pic_cache", true));
        filterCheckBox.setOnCheckedChangeListener(new ScanOptionListener(0, this));
        filterPopup = new PopupWindow(this);
        filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is half the screen width; for example, a 1080 px screen gives 540.
        filterPopup.setWidth(App.instance.getResources().getDisplayMetrics().widthPixels/2);
        filterPopup.setContentView(filterView);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setOnDismissListener(new PopupDismissListener(0, this));

        actionButton = findViewById(R.id.title_right_image);

        ((RelativeLayout) findViewById(R.id.scan_bottom)).setVisibility(View.GONE);

        ((ImageView) findViewById(R.id.title_left_image)).setOnClickListener(new ParentClickListener(this, 0));

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The column count of 2 given to the decoration must match the GridLayoutManager's span
        // count above, or the spacing is computed for the wrong columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.grid_item_spacing), getResources().getDimensionPixelSize(R.dimen.grid_item_spacing)));

        refreshLayout = findViewById(R.id.layout_swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.scan_switchforegroud);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.refresh_progress_background);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    public final void setItems(List groups) {
        // Removes the empty groups from the passed list itself, so they also leave the
        // MusicLibrary list. Example: groups A (3 items, recommended), B (0 items) and C (5 items)
        // lose B here; with hiding on, the grid then shows only C.
        Iterator iterator = groups.iterator();

        while (iterator.hasNext()) {
            FileGroup group = (FileGroup) iterator.next();

            if (group.getItems().size() <= 0) {
                iterator.remove();
            }
        }
        CleanParentAdapter parentAdapter = this.adapter;
        // Optionally leave out the cache groups
        if (App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).getBoolean("hide_pic_cache", true)) {
            ArrayList visibleGroups = new ArrayList();
            for (FileGroup group : (List<FileGroup>) groups) {
                if (!group.recommended) {
                    visibleGroups.add(group);
                }
            }
            // With hiding on, the adapter gets a new filtered list; with it off, the adapter gets
            // the source list itself.
            parentAdapter.items = visibleGroups;
        } else {
            parentAdapter.items = groups;
        }
        parentAdapter.notifyDataSetChanged();

        // This checks the groups the grid shows, so it is empty too when every group is a hidden
        // cache group.
        if (parentAdapter.items.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    public final void loadFromIntent() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);

        switch (type) {
            case 1:
                // Only the image groups get the filter menu button, wired to ParentClickListener
                // action 1.
                actionButton.setImageResource(R.drawable.filter_menu);
                actionButton.setOnClickListener(new ParentClickListener(this, 1));
                setItems(MusicLibrary.instance.imageGroups);
                break;
            case 2:
                actionButton.setVisibility(View.GONE);
                // Case 2 falls into default, which only breaks. Any other type sets nothing, and
                // the adapter keeps whatever it had.
                setItems(MusicLibrary.state.videoGroups);
            default:
                break;
        }
    }

    @Override
    public final void onSizeChanged(long totalSize) {
        // totalSize is ignored. runOnUiThread makes MessageTask 11 run on the UI thread whichever
        // thread reports the change.
        runOnUiThread(new MessageTask(11, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registering and loading in onResume reloads the groups every time the screen returns to
        // the front. The listener is set before the load.
        ScanHub.scanner.secondaryListener = this;
        loadFromIntent();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the listener only if it still points here, so a newer instance that registered
        // since is left in place.
        if (ScanHub.scanner.secondaryListener == this) {
            ScanHub.scanner.secondaryListener = null;
        }
    }

    @Override
    public final void onScanPath(String query) {
    }

}
