/*
 * Shows three CommonOneFragment pages, keyed "week", "halfyear" and "early", in a ViewPager with
 * fixed tabs labelled 7天, 半年 and 一年. The title bar text comes from the "title" extra. The back,
 * delete and select-all controls each get an ActivityClickListener on this activity, told apart by
 * the indices 0, 1 and 2.
 */
package alterel.ui.specialappclean.commonone;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import alterel.base.BaseActivity;

import com.bytedance.sdk.openadsdk.R;
import com.google.android.material.tabs.TabLayout;

import utils.AppUtils;

import java.util.ArrayList;

import click.ActivityClickListener;

public class CommonOneActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public OnePagerAdapter pagerAdapter;
    public TextView actionText;
    public FrameLayout actionContainer;
    public ImageView actionIcon;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_one);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and the title view then shows
        // empty text.
        String title = intent.getStringExtra("title");
        ((TextView) findViewById(R.id.title_text)).setText(title);
        ((RelativeLayout) findViewById(R.id.title_bar)).setBackgroundResource(R.color.theme_blue);
        AppUtils.setStatusBarColor(this,ContextCompat.getColor(this,R.color.theme_blue));
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        findViewById(R.id.back_button).setOnClickListener(new ActivityClickListener(this, 0));
        actionText = (TextView) findViewById(R.id.delete_button);
        actionContainer = (FrameLayout) findViewById(R.id.select_all_layout);
        actionIcon = (ImageView) findViewById(R.id.select_all_icon);
        actionText.setOnClickListener(new ActivityClickListener(this, 1));
        actionContainer.setOnClickListener(new ActivityClickListener(this, 2));

        // OnePagerAdapter matches fragments and titles by index, so both lists must keep the same
        // order and length.
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(CommonOneFragment.newInstance("week"));
        mFragments.add(CommonOneFragment.newInstance("halfyear"));
        mFragments.add(CommonOneFragment.newInstance("early"));
        ArrayList<String> mTitles = new ArrayList<String>();
        mTitles.add("7天");
        mTitles.add("半年");
        mTitles.add("一年");

        pagerAdapter = new OnePagerAdapter(this.getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(pagerAdapter);
        // Builds the tabs from the adapter's page titles and keeps tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // With only three pages, a limit of 3 keeps every fragment alive, so switching tabs does
        // not recreate any page.
        viewPager.setOffscreenPageLimit(3);
        // Opens on the first page, the "week" fragment.
        viewPager.setCurrentItem(0);
    }


}
