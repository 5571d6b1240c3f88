/*
 * Backs a ViewPager with a caller-supplied list of fragments, one page per list entry. The page
 * count and the fragment shown at a position both follow the list.
 */
package com.web.ibook.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter2 extends FragmentPagerAdapter {

    List<Fragment> fragments;

    public TabPagerAdapter2(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is held by reference, not copied, so the pager reads whatever the caller's list
        // holds when it asks for items.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already
        // attached to the FragmentManager, so the same fragment can be returned again.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // An empty list gives a pager with no pages.
        return fragments.size();
    }
}
