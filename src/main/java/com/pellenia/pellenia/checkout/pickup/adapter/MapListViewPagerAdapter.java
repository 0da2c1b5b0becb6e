/*
 * Pager adapter that shows fragments in the order they were added, titling each page from the
 * constructor's title array at the same position.
 */
package com.pellenia.pellenia.checkout.pickup.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MapListViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();
    private String tabTitles[];

    public MapListViewPagerAdapter(final FragmentManager fm, final String[] tabTitles) {
        super(fm);
        this.tabTitles = tabTitles;
    }

    /**
     * Does not notify the pager, so add fragments before attaching the adapter, or call
     * notifyDataSetChanged afterwards.
     */
    public void addItem(final Fragment fragment) {
        this.fragmentList.add(fragment);
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // The title array must have at least as many entries as added fragments, or this index
        // goes out of bounds.
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(final int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
