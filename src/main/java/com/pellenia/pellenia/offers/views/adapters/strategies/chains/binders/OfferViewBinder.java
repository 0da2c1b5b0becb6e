/*
 * Defines the two steps of rendering one offer type: createViewHolder builds a holder inside a
 * parent, and bind fills that holder with an offer. Implementations cast both arguments, so a
 * holder must be bound by the binder that created it.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;
import android.view.ViewGroup;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;

public abstract class OfferViewBinder {

    public abstract OffersViewHolder createViewHolder(final ViewGroup parent);

    public abstract void bind(final Context context, final OffersViewHolder offersViewHolder, final Offer offer, final int offerPosition, final OnOpenOfferListener onOpenOfferListener);

}
