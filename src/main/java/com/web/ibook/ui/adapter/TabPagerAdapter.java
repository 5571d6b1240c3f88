/*
 * Pairs tab titles with fragments for a ViewPager. The page count comes from titles, so fragments
 * needs at least as many entries as titles.
 */
package com.web.ibook.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Description: ViewPager 的adapter
 */

public class TabPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    private List<Fragment> fragments;


    public TabPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * Returning POSITION_NONE makes every notifyDataSetChanged treat each page as gone, so the
     * pager destroys and re-instantiates all of them.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
