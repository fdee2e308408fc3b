/*
 * Shows the home grid page. onCreateView inflates f_tool_kit and wires the one-click button to
 * ActionListener(9, this). It then sets up a two-column RecyclerView with dip_15 spacing and fills
 * a MainAdapter with the four fixed entries from getData. The fragment passes itself to the
 * adapter as its ItemActionHandler. onRequestPermissionsResult opens StorageClearActivity or
 * JunkCleanActivity once storage write permission is held, and onResume sets the status bar to
 * white.
 */
package alterel.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import home.ItemActionHandler;
import app.ui.main.SectionItem;

import alterel.R;
import alterel.ui.junkclean.JunkCleanActivity;
import alterel.ui.storageclear.StorageClearActivity;
import alterel.view.GridSpacingItemDecoration;
import alterel.view.TouchScaleView;

import utils.AppUtils;

import tool.ToolType;

import listeners.ActionListener;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment implements ItemActionHandler {
    public RecyclerView recyclerView;
    public MainAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        View view = inflater.inflate(R.layout.f_tool_kit, container, false);

        this.recyclerView = (RecyclerView) view.findViewById(R.id.main_recycler_view);
        TouchScaleView btn = view.findViewById(R.id.main_one_click_sweep);
        // ActionListener gets 9 and this fragment, so the click is handled together with this
        // fragment.
        btn.setOnClickListener(new ActionListener(9, this));

        this.adapter = new MainAdapter(getActivity(), this);
        // Span count 2 must stay equal to the column count used by GridSpacingItemDecoration and
        // MainAdapter's getItemWidth call, or cell widths and spacing stop matching.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSmoothScrollbarEnabled(true);

        // The item list is set once below and never changes, so the RecyclerView's own size does
        // not depend on its contents.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2,
                getResources().getDimensionPixelSize(R.dimen.dip_15), getResources().getDimensionPixelSize(R.dimen.dip_15)));
        this.recyclerView.setAdapter(this.adapter);
        // items is assigned after setAdapter, so the adapter first reports 0 items.
        // notifyDataSetChanged is what makes it bind the four entries.
        this.adapter.items = this.getData();
        this.adapter.notifyDataSetChanged();

        return view;
    }

    /**
     * List order is grid order. Each entry pairs a background drawable (iconRes), a title
     * string (titleRes) and a ToolType type.
     */
    private List<SectionItem> getData() {
        List<SectionItem> items = new ArrayList<>();

        SectionItem item = new SectionItem();
        item.iconRes = R.drawable.bg_pic_memo;
        item.titleRes = R.string.main_gear_title_tool;
        item.type = ToolType.MEM;
        items.add(item);

        item = new SectionItem();
        item.iconRes = R.drawable.bg_pic_cpu;
        item.titleRes = R.string.main_gear_title_battery;
        item.type = ToolType.CPUCOOL;
        items.add(item);

        item = new SectionItem();
        item.iconRes = R.drawable.bg_pic_battery;
        item.titleRes = R.string.main_gear_title_cpu;
        item.type = ToolType.BATTERY;
        items.add(item);

        item = new SectionItem();
        item.iconRes = R.drawable.bg_pic_store;
        item.titleRes = R.string.tool_clean;
        item.type = ToolType.GAME;
        items.add(item);

        // Four entries fill two rows of the two-column grid, in the order they were added.
        return items;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        // Below API 23 there are no runtime permission requests, so no result is acted on.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M) return;
        Intent intent;
        // Request code 0 opens StorageClearActivity and code 1 opens JunkCleanActivity, each only
        // when the storage permission is granted. Other codes do nothing.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED && requestCode==0) {
            intent = new Intent(getActivity(), StorageClearActivity
                    .class);
            startActivity(intent);
        } else if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED &&
                requestCode==1) {
            intent = new Intent(getActivity(), JunkCleanActivity
                    .class);
            startActivity(intent);
        }
    }

    @ Override public final void onResume() {
        super.onResume();
        // The status bar belongs to the activity's window, so it is set on every resume rather
        // than once, after other pages may have changed it.
        AppUtils.setStatusBarColor(getActivity(),
                ContextCompat.getColor(getContext(), R.color
                        .white));
    }
}
