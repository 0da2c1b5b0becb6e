/*
 * Binds an hourly-offers carousel row in the offers list: a header with a countdown clock, a
 * colored clock badge and an optional list action, above a horizontal product carousel.
 * createViewHolder inflates the row and builds its RecyclerView and adapter once per holder. bind
 * fills the carousel through the inherited setupCarouselElementsView, colors the header, starts
 * the clock and wires the title action. The clock is registered with the shared ClockControl, and
 * when it reports expiry the carousel model is handed to the OnOfferUpdatedListener so the owner
 * can refresh it. Each attached holder plays its Lottie animation and records it in a list shared
 * with the caller, removing it again on detach.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.controllers.ClockControl;
import com.pellenia.pellenia.models.Link;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.components.HourlyOffersCarousel;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.components.ProductCarouselAdapter;
import com.pellenia.pellenia.offers.views.adapters.listeners.OnOfferUpdatedListener;
import com.pellenia.pellenia.offers.views.clock.HourlyOffersClockLayout;
import com.pellenia.pellenia.offers.views.clock.OnHourlyOfferExpiredListener;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class HourlyOffersCarouselViewBinder extends ProductsCarouselViewBinder {

    /**
     * Receives the carousel model when its clock reports expiry; this is not the
     * OnOpenOfferListener passed to bind, which handles taps.
     */
    private final OnOfferUpdatedListener listener;
    /**
     * Shared clock registry; every bound clock view is added to it before being started.
     */
    private final ClockControl clockControl;
    /**
     * Resolved once from the saving color resource and used whenever the model's header color is
     * -1.
     */
    private final int defaultHeaderColor;
    /**
     * Supplied by the caller and changed here: holders add their animation on attach and remove it
     * on detach, so the caller can reach the animations of rows currently on screen.
     */
    private List<LottieAnimationView> animationList;

    public HourlyOffersCarouselViewBinder(Context context, ClockControl clockControl, OnOfferUpdatedListener listener, List<LottieAnimationView> animationList) {
        super(context);
        this.clockControl = clockControl;
        this.listener = listener;
        defaultHeaderColor = ContextCompat.getColor(context, R.color.saving);
        this.animationList = animationList;
    }

    @Override
    public OffersViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_component_hourly_offers_carousel, parent, false);
        // prefetchCount is inherited; it sets how many carousel items the horizontal layout
        // manager lays out ahead of time.
        return new HourlyOffersCarouselViewHolder(view, prefetchCount);
    }

    @Override
    public void bind(Context context, OffersViewHolder holder, Offer offer, int position, OnOpenOfferListener listener) {
        // Both casts assume only HourlyOffersCarousel offers and holders made by this binder
        // arrive here; anything else throws ClassCastException.
        HourlyOffersCarouselViewHolder hourlyOffersCarouselViewHolder = (HourlyOffersCarouselViewHolder) holder;
        HourlyOffersCarousel hourlyOffersCarousel = (HourlyOffersCarousel) offer;
        // The adapter is the one built in the holder, so rebinding a recycled row only swaps its
        // data and listener.
        setupCarouselElementsView(getTitle(context, hourlyOffersCarousel.getTitle()), hourlyOffersCarousel.getProducts(), hourlyOffersCarouselViewHolder, hourlyOffersCarouselViewHolder.adapter, listener);
        showProductListTitle(hourlyOffersCarousel, hourlyOffersCarouselViewHolder);
        // showProductListTitle runs first, so the clock already carries the header color when
        // showClock starts it.
        showClock(hourlyOffersCarousel, hourlyOffersCarouselViewHolder);
        setupHourlyOffersCarouselTitleAction(hourlyOffersCarousel, hourlyOffersCarouselViewHolder, listener);
    }

    private void setupHourlyOffersCarouselTitleAction(HourlyOffersCarousel hourlyOffersCarousel, HourlyOffersCarouselViewHolder hourlyOffersCarouselViewHolder, final OnOpenOfferListener listener) {
        final Link link = hourlyOffersCarousel.getProductListLink();

        // Without a link the row is made non-clickable and the action label hidden with INVISIBLE
        // rather than GONE, so the header keeps its layout size.
        if(link == null) {
            hourlyOffersCarouselViewHolder.actionable.setClickable(false);
            hourlyOffersCarouselViewHolder.listActionTitle.setVisibility(View.INVISIBLE);
        } else {
            hourlyOffersCarouselViewHolder.listActionTitle.setVisibility(View.VISIBLE);
            hourlyOffersCarouselViewHolder.actionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap listener may be null; the click is then ignored.
                    if(listener != null){
                        listener.onOpenOfferElement(link);
                    }
                }
            });
        }
    }

    private String getTitle(Context context, String title) {
        // Falls back to the default hourly title string resource whenever StringUtils.isNotEmpty
        // rejects the model title, for example an empty title.
        if(StringUtils.isNotEmpty(title)) {
            return title;
        } else {
            return context.getString(R.string.offer_component_hourly_offers_carousel_title_hour);
        }
    }

    private void showClock(HourlyOffersCarousel hourlyOffersCarousel, HourlyOffersCarouselViewHolder holder) {
        // The clock is registered with ClockControl before startControl; setClockedHourly gives it
        // the model whose time it counts down.
        clockControl.addClock(holder.clockView);
        holder.clockView.setClockedHourly(hourlyOffersCarousel);
        holder.clockView.startControl();

        createHeaderListeners(hourlyOffersCarousel, holder.clockView);
    }

    private void createHeaderListeners(final HourlyOffersCarousel hourlyOffersCarousel, HourlyOffersClockLayout hourlyOffersClockLayout) {
        hourlyOffersClockLayout.setOnOfferExpiredListener(new OnHourlyOfferExpiredListener() {
            @Override
            public void onOfferExpired() {
                // Here listener is the OnOfferUpdatedListener field, since this method has no
                // parameter of that name; the callback captures the model bound now and is
                // replaced on every bind, so a recycled view reports only its latest carousel.
                if (listener != null) {
                    listener.onOfferUpdated(hourlyOffersCarousel);
                }
            }
        });
    }

    private void showProductListTitle(HourlyOffersCarousel hourlyOffersCarousel, HourlyOffersCarouselViewHolder holder) {

        int headerColor = hourlyOffersCarousel.getHeaderColor();

        // A header color of -1 is replaced by defaultHeaderColor; any other int is used as-is for
        // the arrow tint, badge background and clock.
        if (headerColor == -1) {
            headerColor = defaultHeaderColor;
        }

        holder.arrowTooltip.setColorFilter(headerColor);

        // A new drawable is built on each bind because each row may carry a different header
        // color.
        GradientDrawable drawable = getRoundDrawable(holder.clockContainer.getContext(), headerColor);

        holder.clockContainer.setBackgroundDrawable(drawable);

        holder.clockView.setClockColor(headerColor);

        holder.title.setText(hourlyOffersCarousel.getTitle());
    }

    private GradientDrawable getRoundDrawable(Context context, int color) {
        // A rectangle with rounded corners filled with the given color; the radius of 4 is
        // converted to pixels for this context by ScreenUtils.getPixels.
        float cornerRadius = ScreenUtils.getPixels(context, 4);
        int shape = GradientDrawable.RECTANGLE;

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(shape);
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * Not static, so the attach and detach hooks can reach the binder's animationList.
     */
    private class HourlyOffersCarouselViewHolder extends OffersViewHolder {
        final HourlyOffersClockLayout clockView;
        final RecyclerView carousel;
        final TextView title;
        final ImageView arrowTooltip;
        final View clockContainer;
        final LottieAnimationView animation;
        final View actionable;
        final TextView listActionTitle;
        final ProductCarouselAdapter adapter;

        private HourlyOffersCarouselViewHolder(View view, int prefetchCount) {
            super(view);
            clockView = view.findViewById(R.id.clock);
            carousel = view.findViewById(R.id.carousel);
            title = view.findViewById(R.id.listTitle);
            arrowTooltip = view.findViewById(R.id.arrowTooltip);
            clockContainer = view.findViewById(R.id.clockContainer);
            animation = view.findViewById(com.pellenia.R.id.animation);
            actionable = view.findViewById(R.id.actionable);
            listActionTitle =  view.findViewById(R.id.listActionTitle);

            // Built once per holder; prefetch lets the horizontal manager lay out prefetchCount
            // items before they scroll into view.
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
            carousel.setLayoutManager(layoutManager);
            // Tells RecyclerView that changes to the adapter's content do not change the
            // carousel's own size, so it can skip a full relayout.
            carousel.setHasFixedSize(true);
            adapter = new ProductCarouselAdapter(view.getContext());
            carousel.setAdapter(adapter);
            layoutManager.setItemPrefetchEnabled(true);
            layoutManager.setInitialPrefetchItemCount(prefetchCount);
        }

        @Override
        public void onViewAttachedToWindow() {
            // Starts the animation when the row comes on screen and records it in the shared list.
            animation.playAnimation();
            animationList.add(animation);
        }

        @Override
        public void onViewDetachedFromWindow() {
            animation.cancelAnimation();
            // The emptiness check skips remove on an empty list; removing an animation the list
            // lacks leaves it unchanged.
            if (CollectionUtils.isNotEmpty(animationList)) {
                animationList.remove(animation);
            }
        }
    }
}
