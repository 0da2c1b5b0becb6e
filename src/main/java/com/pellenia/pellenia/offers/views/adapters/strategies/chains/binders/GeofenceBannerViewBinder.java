/*
 * Shows a geofence notification banner: an image scaled to the screen width using the banner's own
 * width and height. A tap on the actionable view sends a tracking event and opens the geofence
 * notification element, not a link. bind runs height, image and click setup in that order on each
 * call, and each step replaces what an earlier bind set on a recycled holder.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.components.GeofenceBanner;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.utils.ScreenUtils;

public class GeofenceBannerViewBinder extends OfferViewBinder {

    /**
     * The image and the tap target are separate views. Only actionable receives clicks.
     */
    private static class GeofenceBannerViewHolder extends OffersViewHolder {
        final ImageView image;
        final View actionable;

        GeofenceBannerViewHolder(final View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.geofenceImage);
            actionable = itemView.findViewById(R.id.actionable);
        }
    }

    /**
     * Read once in the constructor and used for each height computed in setupHeight.
     */
    private final int screenWidth;

    public GeofenceBannerViewBinder(Context context) {
        screenWidth = ScreenUtils.getScreenWidthInPixels(context);
    }

    @Override
    public OffersViewHolder createViewHolder(final ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_component_geofence_banner, parent, false);
        return new GeofenceBannerViewHolder(view);
    }

    @Override
    public void bind(final Context context, OffersViewHolder holder, Offer model, int position, final OnOpenOfferListener listener) {
        // The casts assume that only GeofenceBanner models and this binder's own holders arrive
        // here. Other types throw ClassCastException.
        final GeofenceBanner geofenceBanner = (GeofenceBanner) model;
        final GeofenceBannerViewHolder geofenceHolder = (GeofenceBannerViewHolder) holder;
        setupHeight(geofenceBanner, geofenceHolder);
        setupImage(context, geofenceHolder, geofenceBanner);
        setupClickListener(geofenceHolder, listener);
    }

    private void setupImage(Context context, GeofenceBannerViewHolder geofenceHolder, GeofenceBanner geofenceBanner) {
        // Uses a placeholder while the image loads and a dark broken-image background if loading
        // fails.
        new ImageRequest(context, geofenceBanner.getUrl(), geofenceHolder.image)
                .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                .showBrokenImageDarkBackgroundOnError()
                .execute();
    }

    /**
     * Scales the row height to the screen width while keeping the banner's aspect ratio. For
     * example, height 200, width 400 and screen width 1080 give 200 × 1080 / 400 = 540. The
     * leading cast to double keeps fractions until the final int cast, so 100 × 1080 / 333 becomes
     * 324.32 and is cut to 324.
     */
    private void setupHeight(GeofenceBanner geofenceBanner, GeofenceBannerViewHolder geofenceHolder) {
        ViewGroup.LayoutParams layoutParams = geofenceHolder.itemView.getLayoutParams();
        layoutParams.height = (int) ((double) geofenceBanner.getHeight() * screenWidth / geofenceBanner.getWidth());
        geofenceHolder.itemView.setLayoutParams(layoutParams);
    }

    private void setupClickListener(GeofenceBannerViewHolder geofenceHolder, final OnOpenOfferListener listener) {
        // The listener goes on actionable, not on itemView, so taps elsewhere in the row do
        // nothing.
        geofenceHolder.actionable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes the tap do nothing. Otherwise the tap event is tracked
                // before the notification element is opened.
                if(listener != null) {
                    listener.trackEvent("BannerTap", "GeofenceNotification");
                    listener.onOpenGeofenceNotificationElement();
                }
            }
        });
    }
}
