/*
 * Fans each tracking call out to a fixed list of TrackerService implementations, so callers report
 * an action once and every configured tracker receives it. The constructor fills the list once, in
 * the order GoogleAnalyticsTracker, AnswersTracker, FacebookTracker, and nothing adds or removes
 * trackers afterwards. Every public method logs the call, forwards its argument unchanged to each
 * tracker in that order, and catches any exception, so a tracking failure is logged rather than
 * thrown to the caller. Because the try surrounds the whole loop, a tracker that throws stops the
 * trackers after it from receiving that call.
 */
package com.pellenia.pellenia.trackers;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.trackers.models.TrackingProduct;
import com.pellenia.pellenia.trackers.models.TrackingPurchase;
import com.pellenia.pellenia.trackers.models.TrackingSearch;
import com.pellenia.pellenia.trackers.trackers.AnswersTracker;
import com.pellenia.pellenia.trackers.trackers.FacebookTracker;
import com.pellenia.pellenia.trackers.trackers.GoogleAnalyticsHelper;
import com.pellenia.pellenia.trackers.trackers.GoogleAnalyticsTracker;
import com.pellenia.pellenia.trackers.trackers.TrackerService;
import com.pellenia.pellenia.utils.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class TrackingService {
    private static final String LOG_TAG = TrackingService.class.getSimpleName();

    /**
     * Filled only in the constructor, and its order is the order in which trackers receive each
     * call.
     */
    private final List<TrackerService> trackers;

    /**
     * The Google Analytics tracker is added only when the application can supply one, while the
     * other two are always added, so the list holds two or three entries.
     */
    public TrackingService(PelleniaApplication application, GoogleAnalyticsHelper helper) {
        trackers = new ArrayList<>();

        // Initialize Google Analytics tracker
        Tracker googleAnalyticsTracker = application.getGoogleAnalyticsTracker();
        // Without a Google Analytics Tracker the app keeps running and tracks through the
        // remaining two trackers, and a warning is logged once here.
        if (googleAnalyticsTracker != null) {
            trackers.add(new GoogleAnalyticsTracker(googleAnalyticsTracker, helper));
        } else {
            Logger.w(LOG_TAG,
                    "Couldn't set Google Analytics traker. App will not track in this tracker.");
        }

        // Initialize Answers tracker
        trackers.add(new AnswersTracker());
        // Initialize Facebook tracker
        trackers.add(new FacebookTracker(application.getFacebookLogger()));
    }

    public void trackScreenView(String screenName) {
        // The try wraps the loop: if the second tracker throws, the third is skipped for this
        // screen view and the error is only logged.
        try {
            Logger.d(LOG_TAG, "Tracking screen view: " + screenName);

            for (TrackerService tracker : trackers) {
                tracker.trackScreenView(screenName);
            }
        } catch (Exception exception) {
            Logger.exception(LOG_TAG, "Error Tracking screen view: " + screenName, exception);
        }
    }

    /**
     * Each tracker receives the same TrackingEvent instance.
     */
    public void trackEvent(TrackingEvent trackingEvent) {
        try {
            Logger.d(LOG_TAG, "Tracking event: " + trackingEvent);

            for (TrackerService tracker : trackers) {
                tracker.trackEvent(trackingEvent);
            }
        } catch (Exception exception) {
            Logger.exception(LOG_TAG, "Error Tracking event: " + trackingEvent, exception);
        }
    }

    /**
     * Reports a completed purchase. The same TrackingPurchase type also feeds
     * trackInitiatedCheckout, so the tracker method called is what tells the two apart.
     */
    public void trackPurchase(TrackingPurchase trackingPurchase) {
        try {
            Logger.d(LOG_TAG, "Tracking purchase: " + trackingPurchase);

            for (TrackerService tracker : trackers) {
                tracker.trackPurchase(trackingPurchase);
            }
        } catch (Exception exception) {
            Logger.exception(LOG_TAG, "Error Tracking purchase: " + trackingPurchase, exception);
        }
    }

    public void trackInitiatedCheckout(TrackingPurchase trackingPurchase) {
        try {
            Logger.d(LOG_TAG, "Tracking initiated checkout: " + trackingPurchase);

            for (TrackerService tracker : trackers) {
                tracker.trackInitiatedCheckout(trackingPurchase);
            }
        } catch (Exception exception) {
            Logger.exception(LOG_TAG, "Error Tracking initiated checkout: " + trackingPurchase,
                    exception);
        }
    }

    /**
     * trackProductView, trackAddToCart and trackAddToWishlist differ only in which TrackerService
     * method they call.
     */
    public void trackProductView(TrackingProduct trackingProduct) {
        try {
            Logger.d(LOG_TAG, "Tracking product view: " + trackingProduct);

            for (TrackerService tracker : trackers) {
                tracker.trackProductView(trackingProduct);
            }
        } catch (Exception exception) {
            Logger.exception(LOG_TAG, "Error Tracking product view: " + trackingProduct, exception);
        }
    }

    /**
     * Receives only the screen name, and no products are passed to the trackers.
     */
    public void trackProductListView(String screenName) {
        try {
            Logger.d(LOG_TAG, "Tracking product list view: " + screenName);

            for (TrackerService tracker : trackers) {
                tracker.trackProductListView(screenName);
            }
        } catch (Exception exception) {
            Logger.exception(LOG_TAG, "Error Tracking product list view: " + screenName, exception);
        }
    }

    public void trackAddToCart(TrackingProduct trackingProduct) {
        try {
            Logger.d(LOG_TAG, "Tracking add to cart: " + trackingProduct);

            for (TrackerService tracker : trackers) {
                tracker.trackAddToCart(trackingProduct);
            }
        } catch (Exception exception) {
            Logger.exception(LOG_TAG, "Error Tracking add to cart: " + trackingProduct, exception);
        }
    }

    public void trackAddToWishlist(TrackingProduct trackingProduct) {
        try {
            Logger.d(LOG_TAG, "Tracking add to wishlist: " + trackingProduct);

            for (TrackerService tracker : trackers) {
                tracker.trackAddToWishlist(trackingProduct);
            }
        } catch (Exception exception) {
            Logger.exception(LOG_TAG, "Error Tracking add to wishlist: " + trackingProduct,
                    exception);
        }
    }

    /**
     * The activity itself is forwarded, and its getTrackingScreenName is read for the log message
     * before any tracker runs.
     */
    public void trackOpenDeepLink(PelleniaActivity activity) {
        try {
            Logger.d(LOG_TAG, "Tracking open deeplink for: " + activity.getTrackingScreenName());

            for (TrackerService tracker : trackers) {
                tracker.trackOpenDeepLink(activity);
            }
        } catch (Exception exception) {
            Logger.exception(LOG_TAG, "Error Tracking open deeplink for: " + activity
                    .getTrackingScreenName(), exception);
        }
    }

    /**
     * Forwards the TrackingSearch as it is, and its string form is used in both the debug and the
     * error log entries.
     */
    public void trackSearch(TrackingSearch trackingSearch) {
        try {
            Logger.d(LOG_TAG, "Tracking search: " + trackingSearch);

            for (TrackerService tracker : trackers) {
                tracker.trackSearch(trackingSearch);
            }
        } catch (Exception exception) {
            Logger.exception(LOG_TAG, "Error Tracking search: " + trackingSearch, exception);
        }
    }

    /**
     * This method, trackSignIn and trackOpenFromNotification take no arguments, so they only
     * signal that the action happened, and every tracker gets the same call.
     */
    public void trackCompleteRegistration() {
        try {
            Logger.d(LOG_TAG, "Tracking complete registration");

            for (TrackerService tracker : trackers) {
                tracker.trackCompleteRegistration();
            }
        } catch (Exception exception) {
            Logger.exception(LOG_TAG, "Error Tracking complete registration", exception);
        }
    }

    /**
     * contentId goes to the trackers and into the log text, where a null is concatenated as the
     * text null.
     */
    public void trackShare(String contentId) {
        try {
            Logger.d(LOG_TAG, "Tracking share: " + contentId);

            for (TrackerService tracker : trackers) {
                tracker.trackShare(contentId);
            }
        } catch (Exception exception) {
            Logger.exception(LOG_TAG, "Error Tracking share: " + contentId, exception);
        }
    }

    public void trackSignIn() {
        try {
            Logger.d(LOG_TAG, "Tracking sign in");

            for (TrackerService tracker : trackers) {
                tracker.trackSignIn();
            }
        } catch (Exception exception) {
            Logger.exception(LOG_TAG, "Error Tracking sign in", exception);
        }
    }

    /**
     * Failures here are logged through Logger.exception like in every other method, and the error
     * is swallowed.
     */
    public void trackOpenFromNotification() {
        try {
            Logger.d(LOG_TAG, "Tracking open from notification");

            for (TrackerService tracker : trackers) {
                tracker.trackOpenFromNotification();
            }
        } catch (Exception exception) {
            Logger.exception(LOG_TAG, "Tracking open from notification", exception);
        }
    }
}
