/*
 * Shows a three-column grid of picture files chosen by the "key" argument. The values "week",
 * "halfyear" and "early" each pick one list from the PIC category of FileCategoryLists.
 * onCreateView caches the grid, hint text and placeholder views, and onViewCreated uses them to
 * configure the grid and hand the chosen list to commonPicAdapter. setLoadingVisible toggles the
 * hint text. EventBus registration happens in onViewCreated and is undone in onDestroyView.
 */
package alterel.ui.specialappclean.commontwo;

import alterel.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.FragmentVisibilityCallback;

import category.FileCategory;

import alterel.ui.specialappclean.commonadapter.commonPicAdapter;
import alterel.view.GridSpacingItemDecoration;

import data.FileCategoryLists;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import messages.FileEventMessage;

import org.greenrobot.eventbus.ThreadMode;

public class CommonSecondFragment extends Fragment implements FragmentVisibilityCallback {

    public RecyclerView recyclerView;
    public commonPicAdapter adapter;

    public TextView actionText;
    public FrameLayout emptyLayout;


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, container, savedInstanceState);
        View inflate = layoutInflater.inflate(R.layout.fragment_common, container, false);


        this.recyclerView = inflate.findViewById(R.id.content_recycler_view);
        this.actionText = inflate.findViewById(R.id.hint_text);
        this.emptyLayout = inflate.findViewById(R.id.placeholder_layout);


        return inflate;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 注册事件
        EventBus.getDefault().register(this);


        // The placeholder starts hidden, and nothing in this fragment shows it again.
        this.emptyLayout.setVisibility(View.GONE);


        // The value is compared case-insensitively below, so "Week" picks the same list as "week".
        // Any other value leaves the adapter without data.
        String type = getArguments().getString("key");


        // Adapter changes do not alter the grid's own dimensions, so a fixed size lets it skip
        // relaying itself out when items change.
        this.recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the grid does not coordinate its scrolling with a scrolling
        // parent.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The spacing decoration's column count of 3 must match the GridLayoutManager span count
        // above. The same dimension is passed for both spacing values.
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.item_spacing), getResources().getDimensionPixelSize(R.dimen.item_spacing)));
        this.adapter = new commonPicAdapter();
        this.recyclerView.setAdapter(this.adapter);

        // Exactly one branch runs at most, and each one passes the activity along with the
        // matching list.
        if (type.equalsIgnoreCase("week")) {
            this.adapter.setData(getActivity(), FileCategoryLists.INSTANCE.get(FileCategory.PIC).weekFiles);
        } else if (type.equalsIgnoreCase("halfyear")) {
            this.adapter.setData(getActivity(), FileCategoryLists.INSTANCE.get(FileCategory.PIC).halfYearFiles);
        } else if (type.equalsIgnoreCase("early")) {
            this.adapter.setData(getActivity(), FileCategoryLists.INSTANCE.get(FileCategory.PIC).earlyFiles);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FileEventMessage scanEvent) {

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void setLoadingVisible(boolean loading) {
        // The hint text is visible only while loading is true.
        if (loading) {
            actionText.setVisibility(View.VISIBLE);

        } else {
            actionText.setVisibility(View.GONE);
        }
    }


}
