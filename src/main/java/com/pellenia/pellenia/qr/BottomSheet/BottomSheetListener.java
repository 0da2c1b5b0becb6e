package com.pellenia.pellenia.qr.BottomSheet;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps nested scrolling on only inside the page the ViewPager shows, and lays the bottom sheet out
 * again, so that {@link BottomSheetBehaviorCustom} scrolls that page instead of the first one.
 */
public class BottomSheetListener implements ViewPager.OnPageChangeListener {

    private final ViewPager mViewPager;
    private final View mBottomSheet;

    public BottomSheetListener(ViewPager viewPager, View bottomSheet) {
        mViewPager = viewPager;
        mBottomSheet = bottomSheet;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                // Pages sit side by side, one pager width (plus margin) apart.
                int pageWidth = mViewPager.getWidth() + mViewPager.getPageMargin();
                for (int i = 0; i < mViewPager.getChildCount(); i++) {
                    View page = mViewPager.getChildAt(i);
                    boolean shown = pageWidth > 0
                            && Math.round((float) (page.getLeft() - mViewPager.getPaddingLeft()) / pageWidth) == position;
                    setNestedScrollingEnabled(page, shown);
                }
                if (mBottomSheet != null) {
                    mBottomSheet.requestLayout();
                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private static void setNestedScrollingEnabled(View view, boolean enabled) {
        if (view instanceof android.support.v4.view.NestedScrollingChild) {
            ViewCompat.setNestedScrollingEnabled(view, enabled);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setNestedScrollingEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}
