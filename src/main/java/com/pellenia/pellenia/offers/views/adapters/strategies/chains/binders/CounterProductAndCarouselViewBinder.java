/*
 * Shows an hourly countdown offer in one row: a header with either a live clock or a title, one
 * main product card, and a horizontal product carousel. bind first filters expired elements and,
 * if the offer has expired, schedules a delayed clock removal. It then picks the main element: the
 * last expired product when the offer has expired, otherwise the current main product. When an
 * element exists, the header and card are filled. When none exists, the row height is set to 0.
 * Clocks are added to the shared ClockControl when shown and removed from it when hidden. A
 * clock's expiry reports the offer to OnOfferUpdatedListener. The carousel is filled by the
 * inherited setupCarouselElementsView.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.controllers.ClockControl;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.components.CounterProductAndCarousel;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.components.ProductCarouselAdapter;
import com.pellenia.pellenia.offers.views.adapters.listeners.OnOfferUpdatedListener;
import com.pellenia.pellenia.offers.views.clock.HourlyOffersClockLayout;
import com.pellenia.pellenia.offers.views.clock.OnHourlyOfferExpiredListener;
import com.pellenia.pellenia.utils.ScreenUtils;

/**
 * Hourly offer binder which creates/binds a {@link CounterProductAndCarousel} recycler view.
 */
@SuppressWarnings("WeakerAccess")
public class CounterProductAndCarouselViewBinder extends ProductsCarouselViewBinder {

    /**
     * Holds every view of the row, looked up once. pendingClockRemoval is the only mutable field
     * and links bind to the delayed runnable.
     */
    private static class HourlyOffersViewHolder extends OffersViewHolder {

        final HourlyOffersClockLayout clockView;
        final View titleContainer;
        final TextView title;
        final View mainItem;
        final View productContainer;
        final ImageView productImage;
        final TextView description;
        final TextView listPrice;
        final TextView price;
        final TextView productSaving;
        final TextView freeShipping;
        final View polcomContainer;
        final TextView polcomDescription;
        final TextView polcomFreeShipping;

        final RecyclerView carousel;
        final ProductCarouselAdapter adapter;

        /**
         * The removal most recently scheduled for this holder. A posted runnable acts only while
         * it is still this exact object, so each new bind makes older posts do nothing.
         */
        Runnable pendingClockRemoval;

        /**
         * prefetchCount comes from the binder and sets how many carousel items are prepared ahead
         * when the row is scrolled into view.
         */
        HourlyOffersViewHolder(View itemView, int prefetchCount) {
            super(itemView);

            clockView = itemView.findViewById(R.id.clock);

            titleContainer = itemView.findViewById(R.id.titleContainer);
            title = itemView.findViewById(R.id.hourlyTitle);

            mainItem = itemView.findViewById(R.id.mainItem);
            productContainer = itemView.findViewById(R.id.productContainer);
            productImage = itemView.findViewById(R.id.ivProductImage);
            description = itemView.findViewById(R.id.tvDescription);
            listPrice = itemView.findViewById(R.id.tvListPrice);
            price = itemView.findViewById(R.id.tvPrice);
            productSaving = itemView.findViewById(R.id.tvProductSaving);
            freeShipping = itemView.findViewById(R.id.freeShipping);

            polcomContainer = itemView.findViewById(R.id.polcomContainer);
            polcomDescription = itemView.findViewById(R.id.polcomDescription);
            polcomFreeShipping = itemView.findViewById(R.id.polcomFreeShipping);

            carousel = itemView.findViewById(R.id.carousel);
            final LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false);
            carousel.setLayoutManager(manager);
            // The carousel's own size does not depend on its items, so changes in the adapter need
            // not trigger a new layout of the RecyclerView itself.
            carousel.setHasFixedSize(true);
            adapter = new ProductCarouselAdapter(itemView.getContext());
            carousel.setAdapter(adapter);

            manager.setItemPrefetchEnabled(true);
            manager.setInitialPrefetchItemCount(prefetchCount);
        }
    }

    private static final String LOG_TAG = CounterProductAndCarouselViewBinder.class.getSimpleName();

    /**
     * Receives the offer whenever a bound clock reports expiry, so the offer can be updated.
     */
    private final OnOfferUpdatedListener listener;
    /**
     * Shared clock registry. addClock registers a clock view and removeClock takes it out. The two
     * are called in pairs from addClock and removeClock below.
     */
    private final ClockControl clockControl;
    /**
     * Read once in the constructor. Every image height and card width is scaled from this value,
     * and it is not read again later.
     */
    private final int screenWidth;

    public CounterProductAndCarouselViewBinder(@NonNull Context context, @NonNull OnOfferUpdatedListener listener,
                                               @NonNull ClockControl clockControl) {
        super(context);
        this.listener = listener;
        this.clockControl = clockControl;
        screenWidth = ScreenUtils.getScreenWidthInPixels(context);
    }

    @Override
    public OffersViewHolder createViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_component_counter_product_and_carousel, parent, false);
        // prefetchCount is inherited from ProductsCarouselViewBinder.
        return new HourlyOffersViewHolder(view, prefetchCount);
    }

    @Override
    public void bind(final Context context,
                        final OffersViewHolder holder,
                        final Offer model,
                        int position,
                        final OnOpenOfferListener actionsListener) {
        final CounterProductAndCarousel hourly = (CounterProductAndCarousel) model;
        final HourlyOffersViewHolder hourlyViewHolder = (HourlyOffersViewHolder) holder;

        // Runs before getElementToShow so that expired elements are filtered out before the main
        // element is chosen. It also cancels any removal left over from this holder's previous
        // bind.
        checkExpiration(hourlyViewHolder, hourly);

        final BaseElement mainElement = getElementToShow(hourly);
        if (mainElement != null) {
            // Resets the height, because a recycled holder may still have height 0 from an earlier
            // offer that had no element.
            hourlyViewHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            updateClockVisibility(hourlyViewHolder, hourly);
            showMainElement(hourlyViewHolder, hourly, actionsListener);
        } else {
            // Collapses the row instead of removing it from the adapter. The header and card are
            // then left as the previous bind set them, and the carousel below is still bound.
            hourlyViewHolder.itemView.getLayoutParams().height = 0;
        }

        setupCarouselElementsView(null, hourly.getItems(), hourlyViewHolder, hourlyViewHolder.adapter, actionsListener);
    }

    /**
     * If the offer has expired, the clock is removed after a 500 ms delay on the calling thread's
     * Looper, unless the holder is bound again first. When no main element exists,
     * updateClockVisibility is skipped, so this delayed call is the only clock removal.
     */
    private void checkExpiration(final HourlyOffersViewHolder holder, final CounterProductAndCarousel hourly){
        hourly.filterExpiredElements();
        // Clearing the field invalidates a runnable posted by an earlier bind, because run()
        // compares the field with itself by identity.
        holder.pendingClockRemoval = null;
        if (hourly.hasExpired()) {
            holder.pendingClockRemoval = new Runnable() {
                @Override
                public void run() {
                    // Acts only if no bind has replaced or cleared the field since this was
                    // posted. This keeps a stale removal from hiding the clock of a newer offer.
                    if (holder.pendingClockRemoval == this) {
                        removeClock(holder, hourly);
                    }
                }
            };
            new Handler().postDelayed(holder.pendingClockRemoval, 500);
        }
    }

    /**
     * Decides the header on every bind. An expired offer shows the element's title. A live offer
     * shows the running clock.
     */
    private void updateClockVisibility(final HourlyOffersViewHolder holder, final CounterProductAndCarousel hourly) {
        if (hourly.hasExpired()) {
            removeClock(holder, hourly);
        } else {
            addClock(holder, hourly);
        }
    }

    /**
     * Hides the clock and shows the main element's title in its place. If the element or its title
     * is null, the title view keeps its earlier state, which is GONE after addClock. The clock is
     * then taken out of the registry and its control cancelled.
     */
    private void removeClock(final HourlyOffersViewHolder holder, final CounterProductAndCarousel hourly) {
        holder.clockView.setVisibility(View.GONE);
        final BaseElement mainElement = getElementToShow(hourly);
        if (mainElement != null && mainElement.getTitle() != null) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(mainElement.getTitle().getText());
        }

        clockControl.removeClock(holder.clockView);
        holder.clockView.cancelControl();
    }

    /**
     * Mirror of removeClock: the clock becomes visible and the title is hidden because both share
     * the header. The clock is registered and given this offer before startControl is called.
     */
    private void addClock(final HourlyOffersViewHolder holder, final CounterProductAndCarousel hourly) {
        holder.clockView.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.GONE);

        clockControl.addClock(holder.clockView);
        holder.clockView.setClockedHourly(hourly);
        holder.clockView.startControl();

        // Set again on every bind so the expiry callback captures the offer of this bind and not
        // that of a previous one.
        createHeaderListeners(hourly, holder.clockView);
    }

    /**
     * The callback only forwards the offer. Any update of the row happens through
     * OnOfferUpdatedListener.
     */
    private void createHeaderListeners(final CounterProductAndCarousel hourly, final HourlyOffersClockLayout clockView) {
        clockView.setOnOfferExpiredListener(new OnHourlyOfferExpiredListener() {

            @Override
            public void onOfferExpired() {
                if (listener != null) {
                    listener.onOfferUpdated(hourly);
                }
            }
        });
    }

    /**
     * Fills the product card from the same element choice as bind. bind calls this only when that
     * element is non-null, so the else branch is reached only by other callers.
     */
    private void showMainElement(final HourlyOffersViewHolder holder,
                                 final CounterProductAndCarousel hourly,
                                 final OnOpenOfferListener actionsListener) {

        final BaseElement element = getElementToShow(hourly);

        if (element != null) {
            holder.mainItem.setVisibility(View.VISIBLE);
            updateBannerHeight(holder, element);

            // Loads the product image with a placeholder while loading and a dark broken-image
            // background if loading fails.
            new ImageRequest(holder.mainItem.getContext(), element.getImageUrl(), holder.productImage)
                    .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                    .showBrokenImageDarkBackgroundOnError()
                    .execute();

            HourlyOffersViewBinderHelper.showProductDescription(element, holder.description);
            HourlyOffersViewBinderHelper.setProductSaving(element, holder.productSaving);
            HourlyOffersViewBinderHelper.setProductPrice(element, holder.price);
            HourlyOffersViewBinderHelper.setProductListPrice(element, holder.listPrice);
            HourlyOffersViewBinderHelper.updateSavingVisibility(element, holder.productSaving);
            HourlyOffersViewBinderHelper.showFreeShipping(element, holder.freeShipping);
            // freeShipping is passed to showPolcom as well as showFreeShipping, so showPolcom runs
            // last and can change that view after it.
            HourlyOffersViewBinderHelper.showPolcom(element, holder.freeShipping, holder.polcomContainer,
                    holder.polcomFreeShipping, holder.polcomDescription);

            // The listener captures this bind's element. A recycled holder gets a new listener on
            // each bind, so taps always open the current product.
            holder.mainItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(actionsListener != null){
                        onElementSelected(actionsListener, element);
                    }
                }
            });
        } else {
            holder.mainItem.setVisibility(View.GONE);
        }
    }

    /**
     * Scales the image to the screen width while keeping its aspect ratio. For example, with image
     * height 300, image width 600 and screen width 1080, the height becomes 300 × 1080 / 600 =
     * 540. The multiplication is done in double and the result is cut to an int. With an image
     * width of 0 the cast gives Integer.MAX_VALUE, or 0 if the height is also 0.
     */
    private void updateBannerHeight(final HourlyOffersViewHolder holder, final BaseElement element) {

        double imageHeight = element.getImageHeight();
        double imageWidth = screenWidth;
        ViewGroup.LayoutParams layoutParams = holder.productImage.getLayoutParams();
        layoutParams.height = (int) (imageHeight * imageWidth / element.getImageWidth());
        holder.productImage.setLayoutParams(layoutParams);

        //set product container width
        ViewGroup.LayoutParams cardViewParams = holder.productContainer.getLayoutParams();
        // Integer division: a screen width of 1080 gives 540, and 1081 also gives 540.
        cardViewParams.width = screenWidth / 2;
        holder.productContainer.setLayoutParams(cardViewParams);
    }

    /**
     * Sends the tracking event first and then opens the element's link, both through the same
     * listener.
     */
    private void onElementSelected(@NonNull OnOpenOfferListener listener, @NonNull BaseElement element) {
        listener.trackEvent("TapCounterProductAndCarouselOffer", element.getTrackingDescription());
        listener.onOpenOfferElement(element.getLink());
    }

    /**
     * Returns null when the chosen holder element (the last expired one or the main one) is
     * missing. Callers use that null to hide the card or collapse the row.
     */
    @Nullable
    private BaseElement getElementToShow(CounterProductAndCarousel hourly) {
        final BaseElement mainElement;
        if (hourly.hasExpired()) {
            mainElement = hourly.getLastExpiredElement() == null ? null : hourly.getLastExpiredElement().getProduct();
        } else {
            mainElement = hourly.getMainElement() == null ? null : hourly.getMainElement().getProduct();
        }
        return mainElement;
    }
}
