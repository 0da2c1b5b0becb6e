package com.pellenia.pellenia.offers.views.adapters.listeners;

import com.pellenia.pellenia.offers.models.Offer;

/**
 * Interface for offer update listener.
 */
public interface OnOfferUpdatedListener {
    /**
     * Passed to the hourly offers, counting banner and counter binders in OffersStrategyImpl.
     */
    void onOfferUpdated(Offer offer);
}
