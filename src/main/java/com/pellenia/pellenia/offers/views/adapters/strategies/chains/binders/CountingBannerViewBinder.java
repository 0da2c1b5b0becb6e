/*
 * Shows a counting banner: an image scaled to the screen width from the banner's own dimensions,
 * with a countdown clock whose height is half the banner's height. On every bind the clock is
 * registered with the shared ClockControl, given the banner and started. When the clock expires,
 * the banner is reported to OnOfferUpdatedListener. A tap on the row sends a tracking event and
 * opens the banner's link.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.controllers.ClockControl;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.components.CountingBanner;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.listeners.OnOfferUpdatedListener;
import com.pellenia.pellenia.offers.views.clock.HourlyOffersClockLayout;
import com.pellenia.pellenia.offers.views.clock.OnHourlyOfferExpiredListener;
import com.pellenia.pellenia.utils.ScreenUtils;

/**
 * Offer binder which creates/binds a {@link CountingBanner} recycler view.
 */
@SuppressWarnings("WeakerAccess")
public class CountingBannerViewBinder extends OfferViewBinder {

    /**
     * Holder for the banner image and the countdown clock, both looked up once from the inflated
     * layout.
     */
    private static class CountingBannerViewHolder extends OffersViewHolder {

        final ImageView image;
        final HourlyOffersClockLayout clock;

        private CountingBannerViewHolder(final View itemView) {
            super(itemView);
            image = itemView.findViewById(com.pellenia.R.id.image);
            clock = itemView.findViewById(R.id.counter);
        }
    }

    /**
     * Read once at construction and used for every height scaled in updateBannerHeight.
     */
    private final int screenWidth;
    /**
     * Shared clock registry. Each bind adds this holder's clock to it.
     */
    private final ClockControl clockControl;
    private final OnOfferUpdatedListener updateListener;

    public CountingBannerViewBinder(@NonNull Context context,
                                    @NonNull ClockControl clockControl,
                                    @NonNull OnOfferUpdatedListener updateListener) {
        screenWidth = ScreenUtils.getScreenWidthInPixels(context);
        this.clockControl = clockControl;
        this.updateListener = updateListener;
    }

    @Override
    public OffersViewHolder createViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_component_counting_banner, parent, false);
        return new CountingBannerViewHolder(view);
    }

    @Override
    public void bind(Context context, OffersViewHolder holder, Offer model, int position, final OnOpenOfferListener actionsListener) {
        final CountingBannerViewHolder countingBannerViewHolder = (CountingBannerViewHolder) holder;
        // The casts assume that only CountingBanner models and this binder's own holders reach it.
        // Other types throw ClassCastException.
        final CountingBanner banner = (CountingBanner) model;

        updateBannerHeight(banner, countingBannerViewHolder);

        new ImageRequest(context, banner.getBannerImageUrl(), countingBannerViewHolder.image)
                .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                .showBrokenImageDarkBackgroundOnError()
                .execute();

        // Replaced on every bind, so a recycled row opens the current banner's link. A null
        // actionsListener makes the tap do nothing.
        countingBannerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(actionsListener != null){
                    actionsListener.trackEvent("TapCountingBanner", banner.getTrackingDescription());
                    actionsListener.onOpenOfferElement(banner.getLink());
                }
            }
        });

        // The clock is registered and given this banner before startControl, so the clock controls
        // the current offer.
        clockControl.addClock(countingBannerViewHolder.clock);
        countingBannerViewHolder.clock.setClockedHourly(banner);
        countingBannerViewHolder.clock.startControl();

        // The callback captures this bind's banner, so expiry reports the offer the row currently
        // shows.
        countingBannerViewHolder.clock.setOnOfferExpiredListener(new OnHourlyOfferExpiredListener() {
            @Override
            public void onOfferExpired() {
                if (updateListener != null) {
                    updateListener.onOfferUpdated(banner);
                }
            }
        });
    }

    /**
     * Scales the row to the screen width. For example, banner height 360, banner width 720 and
     * screen width 1080 give 360 × 1080 / 720 = 540. The counter then gets 540 / 2 = 270.
     */
    private void updateBannerHeight(final CountingBanner banner, final CountingBannerViewHolder holder) {

        double height = banner.getBannerHeight();
        double width = screenWidth;
        int finalHeight = (int) (height * width / banner.getBannerWidth());

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = finalHeight;
        holder.itemView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams counterParams = holder.clock.getLayoutParams();
        // finalHeight / 2 is integer division done before the 0.5f is added. An odd height of 541
        // therefore gives 270 + 0.5 = 270.5, which the cast cuts to 270.
        counterParams.height = (int) ((finalHeight / 2) + 0.5f);
        holder.clock.setLayoutParams(counterParams);
    }
}
