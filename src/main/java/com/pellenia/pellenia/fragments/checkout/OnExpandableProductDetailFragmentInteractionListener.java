/*
 * Adds an animation root, height-change callbacks and visible-view clicks to the product detail
 * contract.
 */
package com.pellenia.pellenia.fragments.checkout;

import android.view.ViewGroup;

public interface OnExpandableProductDetailFragmentInteractionListener extends OnProductDetailFragmentInteractionListener {
    ViewGroup getAnimationRootView();
    void onProductDetailHeightChanged(int value);
    void onVisibleViewClicked();

}
