/*
 * Defines what an offers list adapter delegates to its strategy: item count, items and ids, row
 * view types, holder creation and binding, and holder attach and detach. It also has lifecycle
 * hooks for animations and view controls, and setOffers supplies the data that the queries read.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies;

import android.view.ViewGroup;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.Offers;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;

public interface OffersStrategy {

    void startAnimations();

    void cancelAnimations();

    int getCount();

    Offer getItem(int position);

    long getItemId(int position);

    OffersViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void startViewControls();

    void removeViewControls();

    void onViewAttachedToWindow(OffersViewHolder holder);

    void onViewDetachedFromWindow(OffersViewHolder holder);

    void onBindViewHolder(OffersViewHolder holder, Offer current, int position);

    /**
     * Implementations compare the int viewType given to onCreateViewHolder against getValue() of
     * these constants.
     */
    OfferViewType getItemViewType(int position);

    void stopViewControls();

    void setOffers(Offers offers);
}
