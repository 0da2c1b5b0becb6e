/*
 * Renders a CampaignCarousel offer as a tappable header image above a horizontal product carousel,
 * reusing ProductsCarouselViewBinder for the carousel part. createViewHolder inflates the campaign
 * layout and passes the inherited prefetchCount to the holder. The holder wires a horizontal
 * RecyclerView to its own ProductCarouselAdapter. bind sizes, loads and wires the header from the
 * offer's main element, then hands the products to the inherited setupCarouselElementsView. The
 * screenWith and prefetchCount fields used here are inherited from the superclass.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.components.CampaignCarousel;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.components.ProductCarouselAdapter;

public class CampaignCarouselViewBinder extends ProductsCarouselViewBinder {

    public CampaignCarouselViewBinder(Context context) {
        super(context);
    }

    @Override
    public OffersViewHolder createViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.offer_component_campaign_carousel, parent, false);
        // prefetchCount is inherited and set by the superclass constructor.
        return new CampaignCarouselViewHolder(view, prefetchCount);
    }

    @Override
    public void bind(@NonNull Context context, @NonNull OffersViewHolder offersViewHolder, @NonNull Offer offer,
                     final int position, @Nullable OnOpenOfferListener listener) {
        CampaignCarousel carousel = (CampaignCarousel) offer;
        // The casts assume the chain routes only CampaignCarousel offers, and holders from this
        // binder's createViewHolder, to this method.
        CampaignCarouselViewHolder viewHolder = (CampaignCarouselViewHolder) offersViewHolder;
        setupCampaignCarouselHeaderView(context, carousel.getMainElement(), viewHolder, listener);
        // Products go through the inherited carousel setup with this holder's adapter and null as
        // the first argument.
        setupCarouselElementsView(null, carousel.getProducts(), viewHolder, viewHolder.adapter, listener);
    }

    private void setupCampaignCarouselHeaderView(@NonNull Context context, @NonNull BaseElement headerElement,
                                                 @NonNull CampaignCarouselViewHolder viewHolder, @Nullable OnOpenOfferListener listener) {
        // The height is fixed before the image request, so the header already has its final size
        // while the placeholder shows.
        setupCampaignCarouselHeaderImageHeight(headerElement, viewHolder.headerImage);
        new ImageRequest(context, headerElement.getImageUrl(), viewHolder.headerImage)
                .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                .showBrokenImageDarkBackgroundOnError()
                .execute();
        // The click handler goes on the separate actionable header view, not on the ImageView that
        // shows the image.
        setupCampaignCarouselHeaderAction(headerElement, viewHolder.actionableHeaderImage, listener);
    }

    private void setupCampaignCarouselHeaderAction(@NonNull final BaseElement element, @NonNull View headerView,
                                                   @Nullable final OnOpenOfferListener listener) {
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap does nothing: nothing is tracked and nothing is opened.
                if (listener != null) {
                    // Tracks the tap before opening the element.
                    listener.trackEvent("TapCampaignCarouselMainItem",
                            element.getTrackingDescription());
                    listener.onOpenOfferElement(element);
                }
            }
        });
    }

    private void setupCampaignCarouselHeaderImageHeight(@NonNull BaseElement headerElement, @NonNull ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The header spans the screen width, scaled by the image aspect ratio. A 720 by 360 image
        // on a 1080 px screen gives 360 * 1080 / 720 = 540 px.
        params.height = (int) ((double) headerElement.getImageHeight() * screenWith / headerElement.getImageWidth());
        imageView.setLayoutParams(params);
    }

    private static class CampaignCarouselViewHolder extends OffersViewHolder {

        final RecyclerView carousel;
        final ImageView headerImage;
        final View actionableHeaderImage;
        final ProductCarouselAdapter adapter;

        CampaignCarouselViewHolder(View itemView, int prefetchCount) {
            super(itemView);
            this.carousel = itemView.findViewById(R.id.carousel);
            this.headerImage = itemView.findViewById(R.id.headerImage);
            this.actionableHeaderImage = itemView.findViewById(R.id.actionableHeader);
            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            this.carousel.setLayoutManager(linearLayoutManager);
            // Tells RecyclerView that adapter changes do not change the carousel's own size, so
            // the carousel itself is not re-measured on each refresh.
            this.carousel.setHasFixedSize(true);
            this.adapter = new ProductCarouselAdapter(itemView.getContext());
            this.carousel.setAdapter(adapter);
            // The initial prefetch count sets how many carousel items are prepared when this
            // nested list first comes into view during outer scrolling.
            linearLayoutManager.setItemPrefetchEnabled(true);
            linearLayoutManager.setInitialPrefetchItemCount(prefetchCount);
        }
    }
}
