/*
 * Declares the tracking callbacks a tracker implementation must handle, from screen views and
 * events to cart, search, share, sign-in, checkout and purchase actions. Implementations may leave
 * a callback empty when their backend does not need it, as GoogleAnalyticsTracker does.
 */
package com.pellenia.pellenia.trackers.trackers;

import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.trackers.models.TrackingProduct;
import com.pellenia.pellenia.trackers.models.TrackingPurchase;
import com.pellenia.pellenia.trackers.models.TrackingSearch;

public interface TrackerService {

    void trackScreenView(String screenName);

    void trackEvent(TrackingEvent trackingEvent);

    void trackAddToCart(TrackingProduct trackingProduct);

    void trackAddToWishlist(TrackingProduct trackingProduct);

    void trackOpenFromNotification();

    void trackOpenDeepLink(PelleniaActivity activity);

    void trackInitiatedCheckout(TrackingPurchase trackingPurchase);

    void trackCompleteRegistration();

    void trackSearch(TrackingSearch trackingSearch);

    void trackSignIn();

    void trackShare(String destination);

    void trackPurchase(TrackingPurchase trackingPurchase);

    void trackProductListView(String listName);

    void trackProductView(TrackingProduct trackingProduct);
}
