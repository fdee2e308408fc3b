/*
 * Activity with a title bar, a back button and two tabs, each page being a CommonFirstFragment
 * given a "key" argument of "big" or "small". onCreate sets the content view first because every
 * findViewById call after it depends on that layout. It then styles the bar, wires back navigation
 * and binds the pager to the tabs.
 */
package alterel.ui.specialappclean.commontwo;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import listeners.ActionListener;

import alterel.base.BaseActivity;
import alterel.ui.specialappclean.commonone.OnePagerAdapter;

import com.bytedance.sdk.openadsdk.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import utils.AppUtils;

public class CommonTwoActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;


    @Override
    public final void onBackPressed() {
        // Back just finishes this activity.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_two);

        ((TextView) findViewById(R.id.title_text)).setText(R.string.app_manager_title);
        ((RelativeLayout) findViewById(R.id.title_bar)).setBackgroundResource(R.color.theme_blue);
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.theme_blue));


        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // ActionListener receives code 18 and this activity, and decides inside itself what the
        // click does.
        findViewById(R.id.back_button).setOnClickListener(new ActionListener(18, this));

        // 适配器相关
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        // CommonFirstFragment reads "key" through getArguments in onViewCreated, so each page gets
        // its bundle through setArguments before it is added.
        Bundle bigArgs = new Bundle();
        bigArgs.putString("key", "big");
        Fragment bigFragment = new CommonFirstFragment();
        bigFragment.setArguments(bigArgs);
        mFragmentList.add(bigFragment);
        Bundle smallArgs = new Bundle();
        smallArgs.putString("key", "small");
        Fragment smallFragment = new CommonFirstFragment();
        smallFragment.setArguments(smallArgs);
        mFragmentList.add(smallFragment);
        ArrayList<String> mTitleList = new ArrayList<>();

        // Titles pair by index with the fragment list: position 0 "大" labels the big page and
        // position 1 "小" labels the small page.
        mTitleList.add("大");
        mTitleList.add("小");
        OnePagerAdapter onePagerAdapter = new OnePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList); //设置适配器

        // 适配器相关
        viewPager.setAdapter(onePagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Uses the fragment's defaultTab constant, which is 0, so the first page opens.
        this.viewPager.setCurrentItem(CommonFirstFragment.defaultTab);

    }


}
