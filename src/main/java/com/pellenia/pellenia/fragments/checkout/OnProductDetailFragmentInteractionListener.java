package com.pellenia.pellenia.fragments.checkout;

import com.pellenia.pellenia.models.checkout.CheckoutSummaryDrawer;

/**
 * Supplies summary data; a null drawer makes StepProductDetailFragment skip its update.
 */
public interface OnProductDetailFragmentInteractionListener {
    /**
     * Should return the data to render on the drawers.
     *
     * @return the summary drawer.
     */
    CheckoutSummaryDrawer getDetailDrawer();
}
