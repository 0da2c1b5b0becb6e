/*
 * Renders an offer as a titled horizontal product carousel with an optional "show all" action.
 * createViewHolder inflates the layout and builds a holder whose horizontal RecyclerView uses the
 * prefetchCount computed in the base class. bind casts the offer and holder, loads the products
 * through the shared carousel setup, and then sets the title and the action. The action's
 * visibility and its click target are updated together on every bind, so a carousel without a
 * product list link shows no action and ignores taps.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.models.Link;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.components.VintageCarousel;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.components.ProductCarouselAdapter;

public class VintageCarouselViewBinder extends ProductsCarouselViewBinder {

    public VintageCarouselViewBinder(Context context) {
        super(context);
    }

    @Override
    public OffersViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.offer_component_vintage_carousel, parent, false);
        return new VintageCarouselViewHolder(view, prefetchCount);
    }

    @Override
    public void bind(Context context, OffersViewHolder viewHolder, Offer offer, int offerPosition, OnOpenOfferListener onOpenOfferListener) {
        VintageCarousel vintageCarousel = (VintageCarousel) offer;
        // Both casts assume the offer is a VintageCarousel and the holder came from this binder's
        // createViewHolder; any other pairing throws ClassCastException.
        VintageCarouselViewHolder vh = (VintageCarouselViewHolder) viewHolder;

        setupCarouselElementsView(vintageCarousel.getTitle(), vintageCarousel.getProducts(), vh, vh.adapter, onOpenOfferListener);
        setupProductListTitle(vintageCarousel, vh, onOpenOfferListener);
    }

    private void setupProductListTitle(VintageCarousel vintageCarousel, VintageCarouselViewHolder vh, OnOpenOfferListener onOpenOfferListener) {
        showProductListTitle(vintageCarousel, vh);
        setupProductListTitleAction(vintageCarousel, vh, onOpenOfferListener);
    }

    private void setupProductListTitleAction(final VintageCarousel vintageCarousel, VintageCarouselViewHolder vh, final OnOpenOfferListener onOpenOfferListener) {
        // INVISIBLE, unlike GONE, keeps the action's space, so the title row's layout stays the
        // same whether or not a link exists.
        vh.listActionTitle.setVisibility(vintageCarousel.getProductListLink() != null ? View.VISIBLE : View.INVISIBLE);
        final Link link = vintageCarousel.getProductListLink();
        // With no link the listener is null, which removes any listener left on this recycled
        // holder by a previously bound offer.
        View.OnClickListener onCickLink = link != null ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOpenOfferListener != null) {
                    // The tracking event uses the carousel title as its description, and then the
                    // Link itself, not an element, is passed to onOpenOfferElement.
                    onOpenOfferListener.trackEvent("ShowAllTap", vintageCarousel.getTitle());
                    onOpenOfferListener.onOpenOfferElement(link);
                }
            }
        } : null;
        vh.actionableTitle.setOnClickListener(onCickLink);
    }

    private void showProductListTitle(VintageCarousel vintageCarousel, VintageCarouselViewHolder vh) {
        vh.title.setText(vintageCarousel.getTitle());
    }

    private static class VintageCarouselViewHolder extends OffersViewHolder {

        final RecyclerView carousel;
        final TextView title;
        final View actionableTitle;
        final View listActionTitle;
        final ProductCarouselAdapter adapter;

        VintageCarouselViewHolder(View view, int prefetchCounf) {
            super(view);
            carousel = (RecyclerView) view.findViewById(R.id.carousel);
            title = (TextView) view.findViewById(R.id.listTitle);
            actionableTitle = view.findViewById(R.id.actionableTitle);
            listActionTitle = view.findViewById(R.id.listActionTitle);

            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
            carousel.setLayoutManager(layoutManager);
            // A fixed size tells the RecyclerView that changes to the adapter's content never
            // change its own dimensions, so it can skip measuring itself again on updates.
            carousel.setHasFixedSize(true);
            adapter = new ProductCarouselAdapter(view.getContext());
            carousel.setAdapter(adapter);

            layoutManager.setItemPrefetchEnabled(true);
            // The initial prefetch count applies when this horizontal list is nested inside
            // another scrolling list: that many items are prepared ahead of time as the row is
            // about to appear.
            layoutManager.setInitialPrefetchItemCount(prefetchCounf);
        }
    }
}
