/*
 * Sends Google Analytics hits for the tracking calls declared by TrackerService: screen views,
 * events, add-to-cart, purchases and product views. The other callbacks are empty. Each sending
 * method builds a hit with HitBuilders, sets any needed fields on the shared Tracker, and calls
 * send. Everything is wrapped in a try/catch that only logs, so a tracking failure never reaches
 * the caller. Screen name and currency are set on the Tracker itself rather than on the hit, so
 * they stay in effect for later hits until another method changes them.
 */
package com.pellenia.pellenia.trackers.trackers;

import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.trackers.TrackerServiceHelper;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.trackers.models.TrackingProduct;
import com.pellenia.pellenia.trackers.models.TrackingPurchase;
import com.pellenia.pellenia.trackers.models.TrackingSearch;
import com.pellenia.pellenia.utils.Logger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.ProductAction;

public class GoogleAnalyticsTracker implements TrackerService {

    private static final String LOG_TAG = GoogleAnalyticsTracker.class.getSimpleName();

    /**
     * One Tracker instance shared by every method; values set on it with setScreenName or set
     * apply to all later hits it sends, not just the current one.
     */
    private final Tracker tracker;
    private final GoogleAnalyticsHelper helper;

    public GoogleAnalyticsTracker(Tracker tracker, GoogleAnalyticsHelper helper) {
        this.tracker = tracker;
        this.helper = helper;
    }

    /**
     * Tracks a ScreenView hit with the custom dimensions and user id.
     */
    public void trackScreenView(String screenName) {
        try {
            Logger.d(LOG_TAG, "Tracking Google Analytics ScreenView: " + screenName);
            // The screen name is set on the tracker before send so this hit carries it; it also
            // stays as the current screen for later events.
            tracker.setScreenName(screenName);
            final HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
            // Custom dimensions go on the builder and so apply to this hit only, while the user id
            // goes on the tracker and persists.
            helper.setCustomDimensions(builder);
            helper.setUserId(tracker);
            tracker.send(builder.build());
        } catch (final Exception e) {
            Logger.exception(LOG_TAG, "Error Google Analytics Tracking screen view: " + screenName, e);
        }
    }

    /**
     * Tracks event.
     */
    public void trackEvent(TrackingEvent event) {
        try {
            Logger.d(LOG_TAG, "Tracking Google Analytics event: " + event);
            final HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            // Category and action are always copied; a null here is not filtered and ends in the
            // catch block if the library rejects it.
            builder.setCategory(event.getCategory());
            builder.setAction(event.getAction());
            final String label = event.getLabel();
            // Label and value are optional: a null label or value simply leaves that field off the
            // hit.
            if (label != null) builder.setLabel(label);
            final Long value = event.getValue();
            if (value != null) builder.setValue(value);
            helper.setUserId(tracker);
            tracker.send(builder.build());
        } catch (final Exception e) {
            Logger.exception(LOG_TAG, "Error Tracking Google Analytics event: " + event, e);
        }
    }

    /**
     * Track add to cart
     */
    public void trackAddToCart(TrackingProduct trackingProduct) {
        try {
            Logger.d(LOG_TAG, "Tracking Google Analytics add to cart: " + trackingProduct);
            // Ecommerce data rides on a screen view hit. Unlike trackScreenView, no custom
            // dimensions are added and the user id is whatever was last set on the tracker.
            final HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
            builder.addProduct(TrackerServiceHelper.createProduct(trackingProduct));
            // ACTION_ADD marks the attached product as added to the cart.
            builder.setProductAction(new ProductAction(ProductAction.ACTION_ADD));
            tracker.setScreenName("product");
            // Sets the tracker's "&cu" field to "ARS" for this and every later hit; the purchase
            // and product view paths set the same value.
            tracker.set("&cu", "ARS");
            tracker.send(builder.build());
        } catch (final Exception e) {
            Logger.exception(LOG_TAG, "Error Tracking Google Analytics add to cart: " + trackingProduct, e);
        }
    }

    /**
     * Track add to wishlist
     */
    public void trackAddToWishlist(TrackingProduct trackingProduct) {
        // Google Analytics doesn't need this tracking
    }

    public void trackOpenFromNotification() {
        // Google Analytics doesn't need this tracking
    }

    public void trackOpenDeepLink(PelleniaActivity activity) {
        // Google Analytics doesn't need this tracking
    }

    public void trackInitiatedCheckout(TrackingPurchase trackingPurchase) {
        // Google Analytics doesn't need this tracking
    }

    public void trackCompleteRegistration() {
        // Google Analytics doesn't need this tracking
    }

    public void trackSearch(TrackingSearch trackingSearch) {
        // Google Analytics doesn't need this tracking
    }

    public void trackSignIn() {
        // Google Analytics doesn't need this tracking
    }

    public void trackShare(String destination) {
        // Google Analytics doesn't need this tracking
    }

    /**
     * Track purchase
     */
    public void trackPurchase(TrackingPurchase trackingPurchase) {
        try {
            Logger.d(LOG_TAG, "Tracking Google Analytics purchase: " + trackingPurchase);
            final HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
            // Each product of the purchase is added to the same hit; with an empty list the hit
            // still carries the purchase action but no products, and a null list throws and is
            // logged by the catch.
            for (TrackingProduct trackingProduct : trackingPurchase.getTrackingProducts()) {
                builder.addProduct(TrackerServiceHelper.createProduct(trackingProduct));
            }
            // The purchase-level action, including its details, is built from the TrackingPurchase
            // by the helper.
            builder.setProductAction(TrackerServiceHelper.createProductAction(trackingPurchase));
            // The screen name becomes "transaction" and stays so for later hits until another call
            // changes it.
            tracker.setScreenName("transaction");
            tracker.set("&cu", "ARS");
            tracker.send(builder.build());
        } catch (final Exception e) {
            Logger.exception(LOG_TAG, "Error Tracking Google Analytics purchase: " + trackingPurchase, e);
        }
    }

    public void trackProductListView(String listName) {
        // Google Analytics doesn't need this tracking
    }

    /**
     * Track product view in ecommerce
     */
    public void trackProductView(TrackingProduct trackingProduct) {
        try {
            Logger.d(LOG_TAG, "Tracking Google Analytics product view: " + trackingProduct);
            final HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
            // ACTION_DETAIL marks a product detail view, as opposed to the add action used in
            // trackAddToCart.
            builder.addProduct(TrackerServiceHelper.createProduct(trackingProduct))
                .setProductAction(new ProductAction(ProductAction.ACTION_DETAIL));
            tracker.setScreenName("product");
            tracker.set("&cu", "ARS");
            tracker.send(builder.build());
        } catch (final Exception e) {
            Logger.exception(LOG_TAG, "Error Tracking Google Analytics product view: " + trackingProduct, e);
        }
    }
}
