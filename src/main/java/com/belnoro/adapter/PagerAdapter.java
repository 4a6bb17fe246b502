/*
 * Hands the pager fragments from a list the caller builds. The page count is the numOfTabs passed
 * in, not the list's size, so numOfTabs must not exceed the list's size or getItem is asked for an
 * index the list lacks.
 */
package com.belnoro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages over a given list of fragments, one per tab.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    private int numOfTabs;
    private List<Fragment> fragmentList;

    public PagerAdapter(FragmentManager fm, int numOfTabs, List<Fragment> fragmentList) {
        super(fm);
        this.numOfTabs = numOfTabs;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
