/*
 * Forwards the app's tracking calls to Crashlytics Answers as its built-in event types. Each
 * implemented method logs a debug line, builds the event from the tracking model and hands it to
 * the Answers singleton inside a try/catch. Any failure is therefore logged and never reaches the
 * caller. Prices are sent with a fixed ARS currency. Deep links, notifications, list views,
 * generic events, screen views and wishlist additions are accepted but send nothing.
 */
package com.pellenia.pellenia.trackers.trackers;

import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.SearchEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.crashlytics.android.answers.StartCheckoutEvent;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.trackers.models.TrackingProduct;
import com.pellenia.pellenia.trackers.models.TrackingPurchase;
import com.pellenia.pellenia.trackers.models.TrackingSearch;
import com.pellenia.pellenia.utils.Logger;

import java.util.Currency;

public class AnswersTracker implements TrackerService {

    private static final String LOG_TAG = AnswersTracker.class.getSimpleName();
    /**
     * ISO 4217 code for the Argentine peso, matching the InARS price fields of the tracking
     * models.
     */
    private static final Currency CURRENCY = Currency.getInstance("ARS");

    @Override
    public void trackPurchase(TrackingPurchase purchase) {
        try {
            Logger.d(LOG_TAG, "Tracking Answers purchase: " + purchase);
            for (TrackingProduct trackingProduct : purchase.getTrackingProducts()) {
                // One PurchaseEvent is logged per unit, so a product with quantity 3 produces
                // three events, each carrying the unit price; quantity 0 produces none.
                for (long i = 1; i <= trackingProduct.getQuantity(); i++) {
                    // Every event of the same purchase carries the same sale id as the Transaction
                    // Id custom attribute.
                    Answers.getInstance().logPurchase(new PurchaseEvent()
                            .putItemPrice(trackingProduct.getPriceInARS())
                            .putCurrency(CURRENCY)
                            .putItemName(trackingProduct.getName())
                            .putItemType(trackingProduct.getContentType())
                            .putItemId(trackingProduct.getXid())
                            .putSuccess(true)
                            .putCustomAttribute("Transaction Id", purchase.getSaleId()));
                }
            }
        } catch (Exception e) {
            // Logged once for the whole purchase; events sent before the failure are not undone.
            Logger.exception(LOG_TAG, "Error Tracking Answers purchase: " + purchase, e);
        }
    }

    @Override
    public void trackProductView(TrackingProduct product) {
        try {
            Logger.d(LOG_TAG, "Tracking Answers product view: " + product);
            // The content id comes from getContentId, which is the product's xid.
            Answers.getInstance().logContentView(new ContentViewEvent()
                    .putContentName(product.getName())
                    .putContentType(product.getContentType())
                    .putContentId(product.getContentId()));
        } catch (Exception e) {
            Logger.exception(LOG_TAG, "Error Tracking Answers product view: " + product, e);
        }
    }

    @Override
    public void trackAddToCart(TrackingProduct product) {
        try {
            Logger.d(LOG_TAG, "Tracking Answers add to cart: " + product);
            // Sends a single event with the unit price, regardless of the product's quantity.
            Answers.getInstance().logAddToCart(new AddToCartEvent()
                    .putItemPrice(product.getPriceInARS())
                    .putCurrency(CURRENCY)
                    .putItemName(product.getName())
                    .putItemType(product.getContentType())
                    .putItemId(product.getContentId()));
        } catch (Exception e) {
            Logger.exception(LOG_TAG, "Error Tracking Answers add to cart: " + product, e);
        }
    }

    @Override
    public void trackCompleteRegistration() {
        try {
            Logger.d(LOG_TAG, "Tracking Answers complete registration");
            // Registration is always reported as a successful email sign-up.
            Answers.getInstance().logSignUp(new SignUpEvent().putMethod("email").putSuccess(true));
        } catch (Exception e) {
            Logger.exception(LOG_TAG, "Error Tracking Answers complete registration", e);
        }
    }

    @Override
    public void trackSearch(TrackingSearch search) {
        try {
            Logger.d(LOG_TAG, "Tracking Answers search: " + search);
            // Only the query is sent; the search type and success flag are dropped.
            Answers.getInstance().logSearch(new SearchEvent().putQuery(search.getQuery()));
        } catch (Exception e) {
            Logger.exception(LOG_TAG, "Error Tracking Answers search: " + search, e);
        }
    }

    @Override
    public void trackShare(String sharedText) {
        try {
            Logger.d(LOG_TAG, "Tracking Answers share: " + sharedText);
            // The shared text itself is used as the content name.
            Answers.getInstance().logShare(new ShareEvent().putContentName(sharedText));
        } catch (Exception e) {
            Logger.exception(LOG_TAG, "Error Tracking Answers share: " + sharedText, e);
        }
    }

    @Override
    public void trackSignIn() {
        try {
            Logger.d(LOG_TAG, "Tracking Answers sign in");
            // Login is always reported as successful.
            Answers.getInstance().logLogin(new LoginEvent().putSuccess(true));
        } catch (Exception e) {
            Logger.exception(LOG_TAG, "Error Tracking Answers sign in", e);
        }
    }

    @Override
    public void trackInitiatedCheckout(TrackingPurchase purchase) {
        try {
            Logger.d(LOG_TAG, "Tracking Answers initiated checkout: " + purchase);
            // Item count is the summed unit count of the purchase and total price is its revenue;
            // shipping cost is not sent separately.
            Answers.getInstance().logStartCheckout(new StartCheckoutEvent()
                    .putCurrency(CURRENCY)
                    .putItemCount(purchase.getTrackingProductsCount())
                    .putTotalPrice(purchase.getRevenueInARS()));
        } catch (Exception e) {
            Logger.exception(LOG_TAG, "Error Tracking Answers initiated checkout: " + purchase, e);
        }
    }

    @Override
    public void trackOpenFromNotification() {
        // Not implemented
    }

    @Override
    public void trackOpenDeepLink(PelleniaActivity activity) {
        // Not implemented
    }

    @Override
    public void trackProductListView(String productListName) {
        // Not implemented
    }

    @Override
    public void trackEvent(TrackingEvent event) {
        // Not implemented
    }

    @Override
    public void trackScreenView(String screenName) {
        // Not implemented
    }

    @Override
    public void trackAddToWishlist(TrackingProduct product) {
        // Not implemented
    }
}
