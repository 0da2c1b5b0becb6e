/*
 * Ties a top sheet's behavior to a product-detail fragment, and keeps the sheet's peek height and
 * the layout below it in step. configureBehavior registers callbacks: sliding sets how expanded
 * the fragment looks, and a shown keyboard collapses the sheet and disables the fragment's action
 * until the keyboard hides. onProductDetailHeightChanged and toggleProductDetailState are then
 * called as the height or the user's choice changes. The methods are static and the class keeps no
 * state.
 */
package com.pellenia.pellenia.checkout.views.helpers;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.fragments.checkout.StepProductDetailFragment;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.views.TopSheetBehavior;

public class ProductDetailFragmentBehaviorHelper {

    /**
     * Throwing here blocks instantiation, even through reflection.
     */
    private ProductDetailFragmentBehaviorHelper() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static void configureBehavior(
            final TopSheetBehavior<View> productDetailBehavior,
            final StepProductDetailFragment productDetailFragment,
            final ViewGroup rootContainerView) {
        try {
            // The sheet lays itself out again on each state change, and every slide frame passes
            // its offset straight to the fragment.
            productDetailBehavior.setTopSheetCallback(new TopSheetBehavior.TopSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    bottomSheet.requestLayout();
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    productDetailFragment.setAsExpanded(slideOffset);
                }
            });
            // While the keyboard is up, the sheet is forced collapsed and the fragment's action is
            // off. Hiding the keyboard turns the action back on but does not expand the sheet
            // again.
            ScreenUtils.addKeyboardListener(rootContainerView, new ScreenUtils.OnKeyboardListener() {
                @Override
                public void onKeyboardShown() {
                    productDetailFragment.setActionEnable(false);
                    productDetailBehavior.setState(TopSheetBehavior.STATE_COLLAPSED);
                }

                @Override
                public void onKeyboardHidden() {
                    productDetailFragment.setActionEnable(true);
                }
            });


        } catch (Exception e) {
        }
    }

    /**
     * The same height becomes both the peek height and the layout's top margin, so the layout
     * starts where the collapsed sheet ends; for example, 120 gives a peek of 120 and a top margin
     * of 120. The layout's params must be MarginLayoutParams, or the cast throws
     * ClassCastException.
     */
    public static void onProductDetailHeightChanged(final TopSheetBehavior<View> productDetailBehavior,
                                                    final View productDetailLayout,
                                                    final int height) {
        productDetailBehavior.setPeekHeight(height);
        ViewUtils.setMarginTop((ViewGroup.MarginLayoutParams) productDetailLayout.getLayoutParams(), height);
    }

    /**
     * Flips between expanded and collapsed; any other state leaves the sheet as it is.
     */
    public static void toggleProductDetailState(TopSheetBehavior<View> productDetailBehavior) {
        switch (productDetailBehavior.getState()) {
            case TopSheetBehavior.STATE_EXPANDED:
                productDetailBehavior.setState(TopSheetBehavior.STATE_COLLAPSED);
                break;
            case TopSheetBehavior.STATE_COLLAPSED:
                productDetailBehavior.setState(TopSheetBehavior.STATE_EXPANDED);
        }
    }
}
