/*
 * Supplies one MyCouponExchangesFragment per model for a view pager, with the tab titles read from
 * each model's string resource. The page count is the length of the models array, and both getItem
 * and getPageTitle index that array directly.
 */
package com.pellenia.pellenia.gamification.views.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pellenia.pellenia.gamification.views.MyCouponExchangesFragment;

public class MyCouponExchangesFragmentPagerAdapter extends FragmentPagerAdapter {

    private final MyCouponExchangesFragment.Model[] mModels;
    private final Context mContext;

    public MyCouponExchangesFragmentPagerAdapter(Context context, FragmentManager fm, @NonNull MyCouponExchangesFragment.Model[] models) {
        super(fm);

        mModels = models;
        // Keeps the application context rather than the one passed in, because it is needed here
        // only to read string resources.
        mContext = context.getApplicationContext();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for this position yet, so
        // each call makes a fresh fragment from its model.
        return MyCouponExchangesFragment.newInstance(mModels[position]);
    }

    @Override
    public int getCount() {
        return mModels.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // getTitle supplies a string resource id, which is turned into text here; a position
        // outside the array throws ArrayIndexOutOfBoundsException.
        return mContext.getString(mModels[position].getTitle());
    }
}
