/*
 * Shows a communication-banner offer as a horizontally scrolling list. The holder builds one
 * adapter for each view holder and reuses it. createViewHolder inflates the layout and wraps it in
 * that holder. bind then passes the current offer's listener, items and dimensions into the
 * holder's adapter and refreshes it, so a recycled row always shows the offer bound most recently.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.components.CommunicationBanner;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.components.CommunicationBannerAdapter;

/**
 * Offer binder which creates/binds a {@link CommunicationBanner} recycler view.
 *
 */
public class CommunicationBannerViewBinder extends OfferViewBinder {

    /**
     * Holder whose root view is itself the list. The cast below throws ClassCastException if the
     * inflated layout's root is not a RecyclerView. The layout manager and the adapter are created
     * once here, and every later bind reuses them.
     */
    private static class CommunicationBannerViewHolder extends OffersViewHolder {
        final RecyclerView banners;
        final CommunicationBannerAdapter adapter;

        private CommunicationBannerViewHolder(final View itemView) {
            super(itemView);
            banners = (RecyclerView) itemView;
            // Horizontal and not reversed, so the first banner sits at the start edge. Prefetch
            // lets the manager prepare banners just beyond the edge while the user scrolls.
            final LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            manager.setItemPrefetchEnabled(true);
            banners.setLayoutManager(manager);
            adapter = new CommunicationBannerAdapter(itemView.getContext());
            banners.setAdapter(adapter);
        }
    }

    @Override
    public OffersViewHolder createViewHolder(final ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_component_communication_banner, parent, false);
        return new CommunicationBannerViewHolder(view);
    }

    @Override
    public void bind(Context context, OffersViewHolder holder, Offer model, int position, OnOpenOfferListener actionsListener) {
        // Both casts assume that only CommunicationBanner models and holders made by
        // createViewHolder reach this binder. Any other type throws ClassCastException.
        final CommunicationBanner banner= (CommunicationBanner) model;
        final CommunicationBannerViewHolder communicationBannerViewHolder = (CommunicationBannerViewHolder) holder;

        communicationBannerViewHolder.adapter.setActionListener(actionsListener);
        communicationBannerViewHolder.adapter.setBanners(banner.getItems());
        communicationBannerViewHolder.adapter.setDimensions(banner.getWidth(), banner.getHeight());
        // A single full refresh runs after all three setters. This way a reused holder redraws
        // with this offer's items, listener and sizes in one pass.
        communicationBannerViewHolder.adapter.notifyDataSetChanged();
    }
}
