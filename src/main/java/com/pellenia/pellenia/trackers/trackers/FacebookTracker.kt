/*
 * Reports purchase and add-to-cart events to Facebook through the AppEventsLogger passed in by the
 * caller. Each tracked product becomes a Bundle holding its content id, content type and the fixed
 * ARS currency code, and a value is logged with it. Every exception from building or logging these
 * events is caught and logged, so a tracking failure never reaches the caller.
 */
package com.pellenia.pellenia.trackers.trackers

import android.os.Bundle

import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.pellenia.pellenia.activities.PelleniaActivity
import com.pellenia.pellenia.trackers.models.TrackingEvent
import com.pellenia.pellenia.trackers.models.TrackingProduct
import com.pellenia.pellenia.trackers.models.TrackingPurchase
import com.pellenia.pellenia.trackers.models.TrackingSearch
import com.pellenia.pellenia.utils.Logger

import java.math.BigDecimal
import java.util.Currency

/**
 * The logger comes from the caller, so how it is created and configured is decided outside this
 * class.
 */
class FacebookTracker(val logger: AppEventsLogger) : TrackerService {

    companion object {
        private val LOG_TAG = FacebookTracker::class.java.simpleName
        /**
         * The same code feeds the Bundle currency parameter and the Currency object below, so the
         * two always agree; an unknown code would make Currency.getInstance throw when the class
         * is initialised.
         */
        private const val CURRENCY_STRING = "ARS"
        private val CURRENCY = Currency.getInstance(CURRENCY_STRING)
    }

    override fun trackProductView(trackingProductView: TrackingProduct) {
    }

    override fun trackProductListView(listId: String) {
    }

    override fun trackScreenView(screenName: String) {
    }

    override fun trackSearch(search: TrackingSearch) {
    }

    override fun trackSignIn() {
    }

    override fun trackCompleteRegistration() {
    }

    override fun trackPurchase(trackingPurchase: TrackingPurchase) {
        // Products are logged one at a time, so an exception part way through leaves the earlier
        // products already logged and skips the rest.
        try {
            Logger.d(LOG_TAG, "Tracking Facebook purchase: $trackingPurchase")

            // One purchase event per product, valued at unit price times quantity
            for (trackingProduct in trackingPurchase.trackingProducts) {

                val parameters = Bundle()

                // The item count is stored as an Int for the Bundle, while the logged value below
                // multiplies the price by the quantity as a BigDecimal.
                parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, trackingProduct.quantity.toInt())
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, trackingProduct.contentType)
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, trackingProduct.contentId)
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, CURRENCY_STRING)

                // For example, a unit price of 150.50 and a quantity of 3 log a purchase of 451.50
                // in ARS.
                logger.logPurchase(trackingProduct.priceInARS.multiply(trackingProduct.quantity.toBigDecimal()), CURRENCY, parameters)
            }
        } catch (e: Exception) {
            // The message carries the purchase's string form, so the failing input shows up in the
            // log.
            Logger.exception(LOG_TAG, "Error Tracking Facebook purchase: $trackingPurchase", e)
        }
    }

    override fun trackAddToCart(trackingAddToCart: TrackingProduct) {
        try {
            Logger.d(LOG_TAG, "Tracking Facebook add to cart: $trackingAddToCart")

            val parameters = Bundle()
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, trackingAddToCart.contentId)
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, trackingAddToCart.contentType)
            parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, CURRENCY_STRING)

            // The value is the unit price converted to Double; the quantity is not part of this
            // event.
            logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, trackingAddToCart.priceInARS.toDouble(), parameters)
        } catch (e: Exception) {
            Logger.exception(LOG_TAG, "Error Tracking Facebook add to cart: $trackingAddToCart", e)
        }
    }

    override fun trackAddToWishlist(trackingAddToWishlist: TrackingProduct) {
    }

    override fun trackInitiatedCheckout(trackingPurchase: TrackingPurchase) {
    }

    override fun trackOpenFromNotification() {
    }

    override fun trackEvent(trackingEvent: TrackingEvent) {
    }

    override fun trackShare(webUrl: String) {
    }

    override fun trackOpenDeepLink(activity: PelleniaActivity) {
    }
}
