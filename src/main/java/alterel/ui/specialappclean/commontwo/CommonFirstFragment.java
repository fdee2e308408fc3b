/*
 * Hosts a two-tab pager whose pages are CommonOneFragment instances, with a tab strip bound to the
 * pager. onCreateView inflates the layout, tints the status bar and caches the tab and pager
 * views. onViewCreated runs after it and relies on those views: it builds the page and title
 * lists, attaches them through OnePagerAdapter and selects the starting tab. The fragment
 * registers with EventBus in onViewCreated and unregisters in onDestroyView, so each view lifetime
 * pairs one registration with one removal.
 */
package alterel.ui.specialappclean.commontwo;

import alterel.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import callbacks.FragmentVisibilityCallback;

import alterel.ui.specialappclean.commonone.CommonOneFragment;
import alterel.ui.specialappclean.commonone.OnePagerAdapter;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import messages.FileEventMessage;

import org.greenrobot.eventbus.ThreadMode;

import utils.AppUtils;

public class CommonFirstFragment extends Fragment implements FragmentVisibilityCallback {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Index of the page shown first; 0 selects the leftmost tab, and CommonTwoActivity reads this
     * same constant to pick its own starting page.
     */
    public final static int defaultTab = 0;


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, container, savedInstanceState);
        View inflate = layoutInflater.inflate(R.layout.fragment_common, container, false);

        AppUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.theme_blue));

        tabLayout = inflate.findViewById(R.id.tab_layout);
        viewPager = inflate.findViewById(R.id.view_pager);


        return inflate;
    }


    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 注册事件
        EventBus.getDefault().register(this);

        // The key is read but not used by this fragment
        getArguments().getString("key");

        //适配器相关
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        // Each page is built with its own argument string, "1" or "2", through
        // CommonOneFragment.newInstance.
        mFragmentList.add(CommonOneFragment.newInstance("1"));
        mFragmentList.add(CommonOneFragment.newInstance("2"));
        ArrayList<String> mTitleList = new ArrayList<>();
        mTitleList.add("大图");
        mTitleList.add("缩略图");


        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than added to the activity directly.
        OnePagerAdapter onePagerAdapter = new OnePagerAdapter(getChildFragmentManager(), mFragmentList, mTitleList); //设置适配器
        this.viewPager.setAdapter(onePagerAdapter);
        // setupWithViewPager creates one tab per adapter page and takes its title from the
        // adapter, so titles and fragments must stay in the same order.
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Fixed mode spreads both tabs across the full width instead of letting the strip scroll.
        this.tabLayout.setTabMode(TabLayout.MODE_FIXED);


        this.viewPager.setCurrentItem(defaultTab);

    }

    /**
     * Receives file events on the main thread; the body is empty, so an incoming event changes
     * nothing here.
     */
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

    /**
     * Required by FragmentVisibilityCallback; this fragment ignores the loading flag.
     */
    @Override
    public final void setLoadingVisible(boolean loading) {
    }


}
