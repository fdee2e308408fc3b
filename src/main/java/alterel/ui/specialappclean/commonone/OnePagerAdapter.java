/*
 * Backs a tabbed pager with two parallel lists. Fragment i is the page and title i is its tab
 * label. Both lists are read by position at call time, so they must stay the same length.
 */
package alterel.ui.specialappclean.commonone;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a tabbed screen: fragments and tab titles matched by index. Only the current page is
 * resumed, so a page's onResume runs when its tab is selected.
 */
public class OnePagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments;
    public final ArrayList<String> titles;

    /**
     * titles needs at least as many entries as fragments, because getPageTitle uses the same
     * positions that getCount allows.
     */
    public OnePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
