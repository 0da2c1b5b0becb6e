/*
 * Binds a single hourly-offer row: a colored header with title and countdown clock above one
 * featured product. bind first drops expired elements from the model, then picks the product to
 * show; if there is none the row collapses to zero height, otherwise header and product are
 * filled. Product fields are set through the static HourlyOffersViewBinderHelper. The
 * OnOfferUpdatedListener receives the model both when binding finds it already expired, after a
 * 500 ms delay, and when the running clock reports expiry, so the owner can reload it; taps go to
 * the OnOpenOfferListener given to bind.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.controllers.ClockControl;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.components.HourlyOffers;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.listeners.OnOfferUpdatedListener;
import com.pellenia.pellenia.offers.views.clock.HourlyOffersClockLayout;
import com.pellenia.pellenia.offers.views.clock.OnHourlyOfferExpiredListener;
import com.pellenia.pellenia.utils.StringUtils;

public class HourlyOffersViewBinder extends OfferViewBinder {

    /**
     * Gets the model back for refresh; not the tap listener of bind, which shares the name.
     */
    private final OnOfferUpdatedListener listener;
    private final ClockControl clockControl;
    /**
     * Main image dimension read once in pixels, truncated to int, and passed to image loading as
     * the target width.
     */
    private final int imageWidth;
    /**
     * Used whenever the model's header color is -1.
     */
    private final int defaultHeaderColor;

    public HourlyOffersViewBinder(Context context, OnOfferUpdatedListener listener, ClockControl clockControl) {
        this.listener = listener;
        this.clockControl = clockControl;
        imageWidth = (int) context.getResources().getDimension(R.dimen.offers_component_hourly_offers_item_main_image);
        defaultHeaderColor = ContextCompat.getColor(context, R.color.saving);
    }

    @Override
    public OffersViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_component_hourly_offers, parent, false);
        return new HourlyOffersViewHolder(view);
    }

    @Override
    public void bind(Context context, OffersViewHolder holder, Offer offer, int position, OnOpenOfferListener listener) {
        // Assumes only HourlyOffers offers and holders created by this binder reach here; anything
        // else throws ClassCastException.
        final HourlyOffers hourlyOffers = (HourlyOffers) offer;
        HourlyOffersViewHolder hourlyOffersViewHolder = (HourlyOffersViewHolder) holder;
        // Must run first: it filters expired elements and so changes what getElementToShow returns
        // below.
        checkExpiration(hourlyOffers);
        if (getElementToShow(hourlyOffers) != null) {
            // Height is set on both branches because holders are recycled; a row collapsed to 0
            // for one model must be restored to WRAP_CONTENT for the next.
            hourlyOffersViewHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            showHeader(hourlyOffersViewHolder, hourlyOffers);
            showMainElement(hourlyOffersViewHolder, hourlyOffers, listener);
        } else {
            // No product to show: the row stays in the list but takes no space.
            hourlyOffersViewHolder.itemView.getLayoutParams().height = 0;
        }
    }

    private void checkExpiration(final HourlyOffers hourlyOffers) {
        hourlyOffers.filterExpiredElements();
        if (hourlyOffers.hasExpired()) {
            // The refresh is posted to the calling thread's Looper 500 ms later instead of being
            // called directly, keeping the owner's update out of the current bind pass.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onOfferUpdated(hourlyOffers);
                    }
                }
            }, 500L);
        }
    }

    private void showHeader(HourlyOffersViewHolder holder, HourlyOffers hourlyOffers) {
        // addClock comes before startControl inside doShowHeader, so the shared controller knows
        // the clock before it starts.
        clockControl.addClock(holder.clockView);
        doShowHeader(hourlyOffers, holder.clockView, holder.title, holder.titleContainer);
    }

    private void doShowHeader(final HourlyOffers hourlyOffers, HourlyOffersClockLayout hourlyOffersClockLayout, TextView titleView, View titleContainer) {
        showTitleColor(titleContainer, hourlyOffersClockLayout, hourlyOffers.getHeaderColor());
        showTitle(titleView, hourlyOffers.getTitle());
        hourlyOffersClockLayout.setClockedHourly(hourlyOffers);
        hourlyOffersClockLayout.startControl();

        createHeaderListeners(hourlyOffers, hourlyOffersClockLayout);
    }

    private void showTitleColor(View titleContainer, HourlyOffersClockLayout hourlyOffersClockLayout, int headerColor) {
        // For example a model header color of -1 becomes defaultHeaderColor, which then colors
        // both the title background and the clock.
        if (headerColor == -1) {
            headerColor = defaultHeaderColor;
        }
        titleContainer.setBackgroundColor(headerColor);
        hourlyOffersClockLayout.setClockColor(headerColor);
    }

    private void createHeaderListeners(final HourlyOffers hourlyOffers, HourlyOffersClockLayout hourlyOffersClockLayout) {
        hourlyOffersClockLayout.setOnOfferExpiredListener(new OnHourlyOfferExpiredListener() {
            @Override
            public void onOfferExpired() {
                // listener is the field here; the callback holds the currently bound model and is
                // replaced on each bind.
                if (listener != null) {
                    listener.onOfferUpdated(hourlyOffers);
                }
            }
        });
    }

    private void showTitle(TextView titleView, String title) {
        // A missing or empty title shows the default hourly title string resource instead.
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(R.string.offer_component_hourly_offer_title_hour);
        }
    }

    private void showMainElement(HourlyOffersViewHolder holder, final HourlyOffers hourlyOffers, final OnOpenOfferListener listener) {
        // baseElement is final so the click listener below can capture the element bound now.
        final BaseElement baseElement = getElementToShow(hourlyOffers);
        if (baseElement != null) {
            // Set back to VISIBLE because a recycled holder may still have it GONE.
            holder.mainItem.setVisibility(View.VISIBLE);
            HourlyOffersViewBinderHelper.showProductImage(holder.mainItem.getContext(), baseElement, holder.productImage, imageWidth);
            HourlyOffersViewBinderHelper.showProductDescription(baseElement, holder.description);
            // setProductSaving only fills the text; updateSavingVisibility below decides whether
            // it shows.
            HourlyOffersViewBinderHelper.setProductSaving(baseElement, holder.productSaving);
            HourlyOffersViewBinderHelper.setProductPrice(baseElement, holder.price);
            HourlyOffersViewBinderHelper.setProductListPrice(baseElement, holder.listPrice);
            HourlyOffersViewBinderHelper.updateSavingVisibility(baseElement, holder.productSaving);
            HourlyOffersViewBinderHelper.showFreeShipping(baseElement, holder.freeShipping);
            HourlyOffersViewBinderHelper.showExtraDescription(baseElement, holder.extraDescription);
            HourlyOffersViewBinderHelper.showTags(holder.mainItem.getContext(), baseElement, holder.tagContainer, holder.tagImage);
            holder.mainItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        onElementSelected(listener, baseElement);
                    }
                }
            });
        } else {
            holder.mainItem.setVisibility(View.GONE);
        }
    }

    private void onElementSelected(OnOpenOfferListener listener, BaseElement baseElement) {
        // The tap is tracked as "TapHourlyOffer" with the element's tracking description before
        // the element is opened.
        listener.trackEvent("TapHourlyOffer", baseElement.getTrackingDescription());
        listener.onOpenOfferElement(baseElement);
    }

    private BaseElement getElementToShow(HourlyOffers hourlyOffers) {
        // If the offer has expired, the product of the last expired element is shown, otherwise
        // the product of the main element; a missing element yields null. For example an expired
        // offer with no last expired element gives null, and bind collapses the row.
        return hourlyOffers.hasExpired() ? hourlyOffers.getLastExpiredElement() != null ? hourlyOffers.getLastExpiredElement().getProduct() : null : hourlyOffers.getMainElement() != null ? hourlyOffers.getMainElement().getProduct() : null;
    }

    /**
     * Static because it needs no binder state; it only holds the row's view lookups.
     */
    private static class HourlyOffersViewHolder extends OffersViewHolder {
        final HourlyOffersClockLayout clockView;
        final View titleContainer;
        final TextView title;
        final View mainItem;
        final ImageView productImage;
        final TextView description;
        final TextView listPrice;
        final TextView price;
        final TextView productSaving;
        final TextView freeShipping;
        final TextView extraDescription;
        final ViewGroup tagContainer;
        final ImageView tagImage;

        HourlyOffersViewHolder(View view) {
            super(view);
            clockView = view.findViewById(R.id.clock);
            titleContainer = view.findViewById(R.id.titleContainer);
            title = view.findViewById(R.id.hourlyTitle);
            mainItem = view.findViewById(R.id.mainItem);
            productImage = view.findViewById(R.id.ivProductImage);
            description = view.findViewById(R.id.tvDescription);
            listPrice = view.findViewById(R.id.tvListPrice);
            price = view.findViewById(R.id.tvPrice);
            productSaving = view.findViewById(R.id.tvProductSaving);
            freeShipping = view.findViewById(R.id.freeShipping);
            extraDescription = view.findViewById(R.id.extraDescription);
            tagContainer = view.findViewById(R.id.tagContainer);
            tagImage = view.findViewById(R.id.tagImage);
        }
    }
}
