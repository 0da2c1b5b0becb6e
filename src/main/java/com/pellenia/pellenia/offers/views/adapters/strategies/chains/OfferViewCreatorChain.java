/*
 * Links offer binders into a singly linked chain so a list adapter can turn an offer type into a
 * view type, create a view holder for a view type, and bind an offer. Each of these walks from the
 * head until a link matches. Each link pairs one Offer.OfferType with one OfferViewType and one
 * OfferViewBinder. addNext appends at the tail, so links are tried in the order they were added,
 * and the first link whose type matches handles the call.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.strategies.OfferViewType;
import com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders.OfferViewBinder;

public class OfferViewCreatorChain {

    protected final OfferViewType viewType;
    protected final OfferViewBinder binder;
    private final Offer.OfferType offerType;

    /**
     * Next link, or null at the tail; it is set only through addNext.
     */
    protected OfferViewCreatorChain nextChain;

    public OfferViewCreatorChain(@NonNull Offer.OfferType offerType, @NonNull OfferViewType viewType,
                                 @NonNull OfferViewBinder binder) {
        this.offerType = offerType;
        this.viewType = viewType;
        this.binder = binder;
    }

    /**
     * Compares the adapter's integer view type with this link's OfferViewType value, and returns
     * null when no link in the chain matches.
     */
    public OffersViewHolder createViewHolder(@NonNull ViewGroup parent, final int viewType) {
        if (viewType == this.viewType.getValue()) {
            return binder.createViewHolder(parent);
        } else if (nextChain != null) {
            return nextChain.createViewHolder(parent, viewType);
        }

        return null;
    }

    /**
     * Recurses down to the tail, so each append costs one call per link already in the chain.
     */
    public void addNext(@NonNull OfferViewCreatorChain chain) {
        if (nextChain == null) {
            nextChain = chain;
        } else {
            nextChain.addNext(chain);
        }
    }

    /**
     * Falls back to OfferViewType.UNKNOWN when no link's offer type matches, so callers never
     * receive null.
     */
    @NonNull
    public OfferViewType getType(Offer.OfferType offerType) {
        if (this.offerType == offerType) {
            return viewType;
        } else if (nextChain != null) {
            return nextChain.getType(offerType);
        } else {
            return OfferViewType.UNKNOWN;
        }
    }

    /**
     * Does nothing if no link's offer type matches the offer's type.
     */
    public void bindView(@NonNull final Context context, @NonNull final OffersViewHolder viewHolder,
                         @NonNull final Offer offer, final int position, @Nullable final OnOpenOfferListener listener) {
        if (offerType == offer.getOfferType()) {
            binder.bind(context, viewHolder, offer, position, listener);
        } else if (nextChain != null) {
            nextChain.bindView(context, viewHolder, offer, position, listener);
        }
    }
}
