/*
 * Shows the footer row of legal links. createViewHolder gets the whole footer view from
 * OffersFooterHelper, passing the click listener. bind then asks the same helper to fill the
 * holder's legalLinks container with the links of the footer model. The listener is held through a
 * WeakReference, so both calls pass whatever get() returns at that moment, which can be null.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.offers.models.Legal;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.components.Footer;
import com.pellenia.pellenia.offers.views.adapters.listeners.OnFooterClickListener;
import com.pellenia.pellenia.offers.views.adapters.strategies.OffersFooterHelper;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Offer binder which creates/binds a {@link Footer} recycler view.
 */
@SuppressWarnings("WeakerAccess")
public class FooterBannerViewBinder extends OfferViewBinder {

    /**
     * Keeps only the container that the helper fills with link views on each bind.
     */
    private static class ViewHolder extends OffersViewHolder {

        final ViewGroup legalLinks;

        private ViewHolder(final View itemView) {
            super(itemView);
            legalLinks = itemView.findViewById(R.id.legalLinks);
        }
    }

    /**
     * A weak reference, so the binder does not keep the listener alive. Once the listener is
     * collected, get() returns null and null is passed to the helper.
     */
    private final WeakReference<OnFooterClickListener> footerListener;

    public FooterBannerViewBinder(@NonNull final OnFooterClickListener footerListener) {
        this.footerListener = new WeakReference<>(footerListener);
    }

    @Override
    public void bind(Context context, OffersViewHolder holder, Offer model, int position, OnOpenOfferListener actionsListener) {
        // The cast assumes that only Footer models reach this binder. Any other Offer throws
        // ClassCastException.
        final List<Legal> links = ((Footer) model).getLinks();
        final ViewHolder footerHolder = (ViewHolder) holder;
        OffersFooterHelper.showLegalLinks(context, CollectionUtils.safeList(links), footerListener.get(), footerHolder.legalLinks);
    }

    @Override
    public OffersViewHolder createViewHolder(ViewGroup parent) {
        // The view comes from the helper instead of being inflated here, so the layout and the
        // listener wiring of the footer are decided by OffersFooterHelper.
        final View view = OffersFooterHelper.createFooterView(parent.getContext(), parent, footerListener.get());
        return new ViewHolder(view);
    }
}
