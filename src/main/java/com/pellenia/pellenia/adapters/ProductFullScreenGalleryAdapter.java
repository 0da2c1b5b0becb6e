/*
 * Supplies a ViewPager with one full-screen gallery fragment per product resource. Each page
 * fragment is built from the resource at its position and the window width given at construction.
 * The page count is the size of the resource list.
 */
package com.pellenia.pellenia.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pellenia.pellenia.fragments.GalleryFullScreenElementFragment;
import com.pellenia.pellenia.models.ProductResource;

import java.util.List;

public class ProductFullScreenGalleryAdapter extends FragmentStatePagerAdapter {

    private List<ProductResource> mResources;

    private int mWindowWidth;

    public ProductFullScreenGalleryAdapter(FragmentManager fragmentManager, List<ProductResource> resources, int windowWidth) {
        super(fragmentManager);
        this.mResources = resources;
        this.mWindowWidth = windowWidth;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages are created lazily by the pager as they come into view, so the list must still
        // hold an entry at every position reported by getCount.
        return GalleryFullScreenElementFragment.newInstance(mResources.get(position), mWindowWidth);
    }

    @Override
    public int getCount() {
        return mResources.size();
    }
}
