/*
 * Shows one page of the app manager, chosen by the "key" argument. The "app" page shows an
 * AppAdapter list with one action button. The "apk" page starts an ApkLoader when access is
 * granted and shows an ApkAdapter with select-all and delete buttons. onViewCreated registers with
 * EventBus, and an "apk" FileEventMessage, handled on the main thread, rebinds the apk adapter to
 * the groups in CacheHolder.manager. The fragment is also the callback ApkAdapter uses to toggle
 * the empty hint.
 */
package alterel.ui.appmanager;

import alterel.R;
import common.AccessChecker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alterel.loader.ApkLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import model.CacheGroup;

import cache.CacheHolder;

import org.greenrobot.eventbus.ThreadMode;

import messages.FileEventMessage;

import tasks.MessageTask;

import components.FragmentClickListener;
import components.FragmentVisibilityCallback;

public class AppManagerFragment extends Fragment implements FragmentVisibilityCallback {
    public static final int initialTab = 0;
    public TextView uninstallButton;
    public TextView emptyHint;
    public FrameLayout overlay;
    public TextView actionButton;
    public TextView selectAllButton;
    public RecyclerView recyclerView;

    public AppAdapter appAdapter;
    public ApkAdapter apkAdapter;

    @Override
    public final void setEmptyHintVisible(boolean emptyHintVisible) {
        // GONE rather than INVISIBLE, so a hidden hint takes no layout space.
        if (emptyHintVisible) {
            emptyHint.setVisibility(View.VISIBLE);
        } else {
            emptyHint.setVisibility(View.GONE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_app_manager, container, false);
        recyclerView = view.findViewById(R.id.content_recycler_view);
        // The field names don't match the ids. actionButton is the uninstall_button view and is
        // used by the app page; uninstallButton is delete_apk_button and is used by the apk page.
        actionButton = view.findViewById(R.id.uninstall_button);
        selectAllButton = view.findViewById(R.id.select_all_apk_button);
        uninstallButton = view.findViewById(R.id.delete_apk_button);
        emptyHint = view.findViewById(R.id.hint_text);
        overlay = view.findViewById(R.id.placeholder_layout);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with EventBus.getDefault().register(this) in onViewCreated, so both calls happen once per view
        // lifecycle.
        EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FileEventMessage e) {
        // Both pages register and both receive every message. The app page has no apkAdapter, so
        // this null check makes it ignore apk events.
        if (e.type.equalsIgnoreCase("apk")) {
            if (apkAdapter != null) {
                int groupAppManagerFilter = 0;
                // Only groups 0 and 1 are summed. For example, sizes 0 and 2 hide the hint, and 0
                // and 0 show it.
                groupAppManagerFilter += ((CacheGroup) CacheHolder.manager.getGroups().get(0)).items.size();
                groupAppManagerFilter += ((CacheGroup) CacheHolder.manager.getGroups().get(1)).items.size();
                if (groupAppManagerFilter == 0) {
                    setEmptyHintVisible(true);
                } else {
                    setEmptyHintVisible(false);
                }
                // The overlay is hidden once any apk result arrives, even an empty one.
                overlay.setVisibility(View.GONE);
                List list = CacheHolder.manager.getGroups();
                FragmentActivity activity = getActivity();
                apkAdapter.groups = list;
                apkAdapter.activity = activity;
                apkAdapter.callback = this;
                // Clearing positions makes the flat mapping come from the new groups instead of
                // the old ones.
                apkAdapter.positions.clear();
                apkAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebinds every row on each resume, so changes to items or selected made while paused
        // become visible.
        if (appAdapter != null) {
            appAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // A key other than "app" or "apk" leaves the list with no adapter and no buttons shown.
        String key = bundle.getString("key");
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (key.equalsIgnoreCase("app")) {
            appAdapter = new AppAdapter();
            recyclerView.setAdapter(appAdapter);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new FragmentClickListener(this, 0));
            // appAdapter.items is still null at this point, so the list stays empty until items is
            // assigned.
            new Thread(new MessageTask(5, this)).start();
        } else if (key.equalsIgnoreCase("apk")) {
            if (AccessChecker.isGranted()) {
                // Loader id 1 starts only when AccessChecker.isGranted() returns true. The adapter
                // and buttons are set up either way.
                LoaderManager.getInstance(this).initLoader(1, null, new ApkLoader(getActivity()));
            }
            apkAdapter = new ApkAdapter();
            recyclerView.setAdapter(apkAdapter);
            selectAllButton.setVisibility(View.VISIBLE);
            uninstallButton.setVisibility(View.VISIBLE);
            // Codes 1 and 2 tell FragmentClickListener which apk button was tapped; the app page
            // uses code 0.
            selectAllButton.setOnClickListener(new FragmentClickListener(this, 1));
            uninstallButton.setOnClickListener(new FragmentClickListener(this, 2));
        }
    }
}
