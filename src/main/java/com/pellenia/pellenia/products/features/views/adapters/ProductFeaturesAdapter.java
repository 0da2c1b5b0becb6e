package com.pellenia.pellenia.products.features.views.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the product features screen, one per added fragment, titled by the string added with it.
 * Pages follow the order of addFragment calls; after clearFragments and new additions,
 * notifyDataSetChanged rebuilds every page.
 */
public class ProductFeaturesAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public ProductFeaturesAdapter(final FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(final Fragment fragment, final String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    public void clearFragments() {
        mFragments.clear();
        mTitles.clear();
    }

    @Override
    public Fragment getItem(final int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(final Object object) {
        // Pages are replaced wholesale, so no page keeps its position.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return mTitles.get(position);
    }
}
