package com.pellenia.pellenia.qr.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.qr.fragments.OnboardingQrFragment;

/**
 * The two onboarding pages of the QR scanner: how to scan, then how to compare scanned products.
 */
public class OnboardingAdapter extends FragmentPagerAdapter {

    private static final int[][] PAGES = {
            {R.drawable.img_qr_onboarding_scan, R.string.qr_onboarding_scan_title, R.string.qr_onboarding_scan_description},
            {R.drawable.img_qr_onboarding_compare, R.string.qr_onboarding_compare_title, R.string.qr_onboarding_compare_description}
    };

    private final SparseArray<OnboardingQrFragment> mPages = new SparseArray<>();

    public OnboardingAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return OnboardingQrFragment.newInstance(PAGES[position][0], PAGES[position][1], PAGES[position][2]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Also called for pages the manager restores, so the kept reference is always the live one.
        OnboardingQrFragment fragment = (OnboardingQrFragment) super.instantiateItem(container, position);
        mPages.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    /**
     * Plays the animation of the page at position again, if that page exists.
     */
    public void resumeAnimationOnboarding(int position) {
        OnboardingQrFragment fragment = mPages.get(position);
        if (fragment != null) {
            fragment.resumeAnimation();
        }
    }
}
