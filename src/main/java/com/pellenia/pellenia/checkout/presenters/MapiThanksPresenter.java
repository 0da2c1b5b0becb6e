/*
 * Drives a post-purchase "thanks" screen through the View interface, which it holds only weakly.
 * showThanks either renders a Thanks it is given or fetches one from the repository, then shows or
 * hides each section of the screen. On a first display it also sends purchase tracking and posts a
 * ThanksEvent to the app rater. While a load is pending or has failed, a retry action is stored so
 * that onRetryAction can run the load again. Leaving the screen goes to a poll or to home,
 * possibly after a gamification sign-in suggestion, and the calendar actions reuse the loaded
 * delivery event.
 */
package com.pellenia.pellenia.checkout.presenters;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.appRater.ThanksEvent;
import com.pellenia.pellenia.checkout.models.Message;
import com.pellenia.pellenia.checkout.models.thanks.Thanks;
import com.pellenia.pellenia.checkout.models.thanks.ThanksAerolineasPlus;
import com.pellenia.pellenia.checkout.models.thanks.ThanksDeliveryEvent;
import com.pellenia.pellenia.checkout.models.thanks.ThanksGamification;
import com.pellenia.pellenia.checkout.models.thanks.ThanksPayment;
import com.pellenia.pellenia.checkout.models.thanks.ThanksPickup;
import com.pellenia.pellenia.checkout.models.thanks.ThanksPurchaseItems;
import com.pellenia.pellenia.checkout.models.thanks.ThanksSale;
import com.pellenia.pellenia.checkout.models.thanks.ThanksShipping;
import com.pellenia.pellenia.checkout.models.thanks.ThanksTrackingData;
import com.pellenia.pellenia.checkout.models.thanks.ThanksVirtualDelivery;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.gamification.network.models.cart.Gamification;
import com.pellenia.pellenia.poll.network.models.PollQuestion;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.trackers.models.TrackingPurchase;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class MapiThanksPresenter {

    /**
     * Held weakly so the presenter does not keep the screen alive. Every method reads get() again
     * and skips its view work when it returns null.
     */
    private final WeakReference<View> view;
    private final CheckoutRepository repository;
    private final AppRater appRater;
    /**
     * May be null; trackPurchase checks for this before sending any tracking.
     */
    private final ThanksTrackingData trackingData;
    /**
     * Set by showThanks (possibly to null) and again by doShowThanks after a load. getThanks, the
     * finish methods and the calendar methods read it later.
     */
    private Thanks thanks;
    private static final String LOG_TAG = MapiThanksPresenter.class.getSimpleName();
    /**
     * Non-null only from the start of a load until content is shown or the retry runs.
     * doShowThanks clears it on success and onRetryAction clears it before rerunning.
     */
    private RetryAction retryAction;

    public MapiThanksPresenter(final View view, final CheckoutRepository repository,
            final ThanksTrackingData trackingData, final AppRater appRater) {
        this.view = new WeakReference<>(view);
        this.repository = repository;
        this.trackingData = trackingData;
        this.appRater = appRater;
    }

    /**
     * Passing alreadyShown as false sends tracking and the rater event, so calling this twice with
     * false sends them twice. A null thanks starts a repository fetch instead of rendering.
     */
    public void showThanks(final Thanks thanks, final boolean alreadyShown) {
        this.thanks = thanks;
        if (!alreadyShown) {
            // Tracking runs before the null check, so it is sent even when the content still has
            // to be loaded.
            trackPurchase();
            appRater.postEvent(new ThanksEvent());
        }
        if (thanks != null) {
            doShowThanks(thanks);
        } else {
            loadThanks();
        }
    }

    /**
     * Reached either directly or from the repository success callback. Each helper below either
     * shows or hides its section, so every section ends in a defined state whatever the previous
     * render was.
     */
    private void doShowThanks(final Thanks thanks) {
        // Once content is shown, a later onRetryAction does nothing.
        retryAction = null;
        // The result is stored even when the view is gone, so finish and calendar actions can
        // still use it.
        this.thanks = thanks;
        final View view = this.view.get();
        if (view != null) {
            view.showThanksContentViews();
            view.showTitle(thanks.getTitle(), thanks.getSubtitle());
            view.showContinuePurchasing(thanks.getContinuePurchasing());
            showThanksSale(thanks, view);
            showThanksPuchaseItems(thanks, view);
            showThanksDelivery(thanks, view);
            showThanksPayment(thanks, view);
            showAerolineasPlus(thanks, view);
            showGamification(thanks, view);
        }
    }

    private void showThanksSale(Thanks thanks, View view) {
        final ThanksSale sale = thanks.getSale();
        if (sale != null) {
            view.showSale(sale.getMessage(), sale.getTitle(), sale.getSubtitle(), sale.getPurchaseId());
        } else {
            view.hideSale();
        }
    }

    private void showThanksPuchaseItems(Thanks thanks, View view) {
        final ThanksPurchaseItems purchaseDetail = thanks.getPurchaseDetail();
        // The section needs a detail with a non-empty item list; a detail whose items are empty is
        // hidden like a missing one. The header is shown first, then one addPurchasedItem call is
        // made per item, in list order.
        if (purchaseDetail != null && CollectionUtils.isNotEmpty(purchaseDetail.getItems())) {
            view.showPurchasedItems(purchaseDetail.getTitle());
            for (ThanksPurchaseItems.Item item : purchaseDetail.getItems()) {
                view.addPurchasedItem(item.getDescription(), item.getImageUrl(),
                        item.getSelectedQuantity(), item.getSelectedWarranty());
            }
        } else {
            view.hidePurchaseItems();
        }
    }

    private void showThanksDelivery(Thanks thanks, View view) {
        final ThanksVirtualDelivery virtualDelivery = thanks.getVirtualDelivery();
        final ThanksPickup pickup = thanks.getPickup();
        final ThanksShipping shipping = thanks.getShipping();
        // The whole delivery block is hidden only when all three parts are null. Otherwise each
        // part is shown or hidden on its own.
        if (virtualDelivery != null || pickup != null || shipping != null) {
            if (virtualDelivery != null) {
                // The flag says whether pickup or shipping is also present. For example, virtual
                // plus shipping passes true, and virtual alone passes false.
                view.showDeliveryVirtualProductsMessage(virtualDelivery.getTitle(),
                        virtualDelivery.getMessage(), pickup != null || shipping != null);
            } else {
                view.hideDeliveryVirtualProductsMessage();
            }
            if (pickup != null) {
                view.showDeliveryPickup(pickup.getTitle(), pickup.getSubtitle(), pickup.getDescription(),
                        pickup.getMessage(), pickup.getDeferredDescription(),
                        pickup.getDeferredDescriptionTextColor(), pickup.getStaticMapUrl(),
                        thanks.getDeliveryEvent() != null);
            } else {
                view.hideDeliveryPickup();
            }
            if (shipping != null) {
                view.showDeliveryShipping(shipping.getTitle(), shipping.getSubtitle(), shipping.getDescription(),
                        shipping.getMessage(), shipping.getStaticMapUrl(), shipping.getCalendarTitle(),
                        shipping.getCalendarDescription(), thanks.getDeliveryEvent() != null);
                // The authorized-persons block depends only on the description list being
                // non-empty, not on its title.
                if (CollectionUtils.isNotEmpty(shipping.getAuthorizedPersonDescriptions())) {
                    view.showDeliveryShippingAuthorizedPersons(shipping.getAuthorizedPersonsTitle(),
                            shipping.getAuthorizedPersonDescriptions());
                } else {
                    view.hideDeliveryShippingAuthorizedPersons();
                }
            } else {
                view.hideDeliveryShipping();
            }
        } else {
            view.hideDelivery();
        }
    }

    private void showThanksPayment(Thanks thanks, View view) {
        final ThanksPayment payment = thanks.getPayment();
        if (payment != null) {
            view.showPayment(payment.getTitle(), payment.getPaymentDescription(),
                    payment.getFinalPriceDescriptionRegular(), payment.getFinalPriceDescriptionBold(),
                    payment.getCftTeaDescription());
        } else {
            view.hidePayment();
        }
    }

    private void showAerolineasPlus(Thanks thanks, View view) {
        final ThanksAerolineasPlus aerolineasPlus = thanks.getAerolineasPlus();
        if (aerolineasPlus != null) {
            view.showAerolineasPlus(aerolineasPlus.getTitle(), aerolineasPlus.getAddedMilesDescription(),
                    aerolineasPlus.getDisclaimer());
        } else {
            view.hideAerolineasPlus();
        }
    }

    private void showGamification(Thanks thanks, View view) {
        final ThanksGamification gamification = thanks.getGamification();
        if (gamification != null) {
            view.showGamification(gamification.getTitle(), gamification.getSubtitle(),
                    gamification.getPurchaseScore(), gamification.getTotalScoreDescription());
        } else {
            view.hideGamification();
        }
    }

    /**
     * If the view is already gone, nothing is loaded and no retry is stored. Otherwise the loading
     * state is shown before the request goes out.
     */
    private void loadThanks() {
        final View view = this.view.get();
        if (view != null) {
            view.showLoadingThanksViews();
            // The retry reruns this whole method, which shows the loading views again and installs
            // a fresh retry action.
            retryAction = new RetryAction() {
                @Override
                public void execute() {
                    loadThanks();
                }
            };
            // The outcome is handled by doShowThanks or onLoadThanksFailed. Both read the weak
            // view again, since it may have been released while the request was in flight.
            repository.getSale(new RepositoryCallback<Thanks>() {
                @Override
                public void onSuccess(Thanks thanks) {
                    doShowThanks(thanks);
                }

                @Override
                public void onFailure(RepositoryErrorType errorType, String message) {
                    onLoadThanksFailed(errorType, message);
                }
            });
        }
    }

    private void trackPurchase() {
        final View view = this.view.get();
        // Requires both a live view and tracking data. Purchase, delivery type, authorized persons
        // and cart quantity are passed on as they are, while installments and the airlines value
        // are sent only when they are non-empty strings.
        if (view != null && trackingData != null) {
            view.trackPurchase(trackingData.getPurchase());
            view.trackingDeliveryType(trackingData.getDeliveryType());
            view.trackingAuthorizedPersons(trackingData.getAddedAuthorizedPersons());
            final String installments = trackingData.getInstallments();
            if (StringUtils.isNotEmpty(installments)) {
                view.trackInstallments(installments);
            }
            final String addedAirlinesPlus = trackingData.getAddedAirlinesPlus();
            if (StringUtils.isNotEmpty(addedAirlinesPlus)) {
                view.trackingAirlinesPlus(addedAirlinesPlus);
            }
            view.trackingCartQuantity(trackingData.getCartQuantity());
        }
    }

    private void onLoadThanksFailed(final RepositoryErrorType errorType, final String message) {
        final String apiCartId = repository.getCartId();
        // The failure is logged with the repository's cart id even when the view is gone and
        // nothing is shown.
        Logger.exception(LOG_TAG, new Throwable(
                "Failed to load thanks for api-cart-id: " + apiCartId + "." + "\nError message: " + message)
        );
        if (view.get() != null) {
            // A NETWORK error gets its own failure views; every other error type shares the
            // generic failure views.
            if (RepositoryErrorType.NETWORK == errorType) {
                view.get().showLoadingThanksNetworkFailViews();
            } else {
                view.get().showLoadingThanksFailViews();
            }
        }
    }

    private void finishThanksActivity() {
        if (view.get() != null) {
            // The poll is chosen only when the loaded thanks has a non-empty poll list. A null
            // thanks or an empty list goes to home.
            if (thanks != null && CollectionUtils.isNotEmpty(thanks.getPollItems())) {
                view.get().finishThanksActivityGoingToPoll(thanks.getPollItems());
            } else {
                view.get().finishThanksActivityGoingToHome();
            }
        }
    }

    /**
     * Passes the event's start, end, title, description and location in that order. Both callers
     * have already checked that the view, the thanks and the event are non-null.
     */
    private void doAddToCalendar(final MapiThanksPresenter.View view, final ThanksDeliveryEvent deliveryEvent) {
        view.addShippingToCalendar(
                deliveryEvent.getFrom(),
                deliveryEvent.getTo(),
                deliveryEvent.getTitle(),
                deliveryEvent.getDescription(),
                deliveryEvent.getLocation()
        );
    }

    /**
     * Contract for the screen the presenter renders into. It has show and hide pairs for each
     * section, loading and failure states, tracking hooks, navigation exits and the calendar
     * insert.
     */
    public interface View {

        void showLoadingThanksViews();

        void showLoadingThanksNetworkFailViews();

        void showLoadingThanksFailViews();

        void showThanksContentViews();

        void showSale(Message message, String title, String subtitle, String purchaseId);

        void showTitle(String title, String subtitle);

        void showContinuePurchasing(String continuePurchasing);

        void showPurchasedItems(final String title);

        void addPurchasedItem(final String description, final String imageUrl,
                              String selectedQuantity, String selectedWarranty);

        void showDeliveryVirtualProductsMessage(final String title, final String message,
                final boolean hasOtherDeliveryType);

        void showDeliveryPickup(final String title, final String subtitle, final String description,
                Message message, final String deferredDescription,
                int deferredDescriptionTextColor, final String staticMapUrl,
                final boolean enableAddToCalendarButton);

        void showDeliveryShipping(final String title, final String subtitle, final String description,
                Message message, final String staticMapUrl, final String calendarTitle,
                final String calendarDescription, final boolean enableAddToCalendarButton);

        void showDeliveryShippingAuthorizedPersons(final String title, List<String> descriptions);

        void showPayment(final String title, final String paymentDescription,
                         final String finalPriceDescriptionRegular,
                         final String finalPriceDescriptionBold, final String cftTeaDescription);

        void hideSale();

        void hidePurchaseItems();

        void hideDelivery();

        void hideDeliveryVirtualProductsMessage();

        void hideDeliveryPickup();

        void hideDeliveryShipping();

        void hideDeliveryShippingAuthorizedPersons();

        void hidePayment();

        void trackAddShippingToCalendar();

        void trackAddDeferredPickupToCalendar();

        void trackInstallments(String installments);

        void trackPurchase(TrackingPurchase purchase);

        void finishThanksActivityGoingToPoll(List<PollQuestion> pollQuestionList);

        void finishThanksActivityGoingToHome();

        void trackingDeliveryType(String deliveryType);

        void trackingAuthorizedPersons(String authorizedPeople);

        void trackingAirlinesPlus(String hasAirlinesPlus);

        void trackingCartQuantity(String  cartQuantity);

        void addShippingToCalendar(Date from, Date to, String title, String description, String location);

        void showAerolineasPlus(final String title, final String addedMilesDescription,
                                final String disclaimer);

        void hideAerolineasPlus();

        void showGamification(final String title, final String subtitle,
                              final String purchaseScore, final String totalScoreDescription);
        void hideGamification();
        /**
         * Called instead of finishing, so the screen stays open until finishThanksActivity or
         * dismissAfterSignInForGamification is called again.
         */
        void showGamificationSignInSuggestion(final String purchaseScore);
    }

    /**
     * Returns null until a thanks has been passed to showThanks or loaded.
     */
    public Thanks getThanks() {
        return thanks;
    }

    /**
     * The suggestion replaces finishing only when the flag is false and the thanks has a
     * gamification suggestion. For example, a true flag, a null thanks or a missing suggestion
     * finishes at once.
     */
    public void finishThanksActivity(final boolean dontShowSignInSuggestion) {
        final View view = this.view.get();
        if (view != null) {
            if (dontShowSignInSuggestion || thanks == null ||
                thanks.getGamificationSuggestion() == null) {
                finishThanksActivity();
                return;
            }
            view.showGamificationSignInSuggestion(thanks.getGamificationSuggestion().getPurchaseScore());
        }
    }

    /**
     * The claim request is sent and the screen finishes right away without waiting for it. A
     * success result is ignored and a failure is only logged, so a failed claim never blocks
     * leaving.
     */
    public void dismissAfterSignInForGamification(final boolean claimScore) {
        if (claimScore) {
            Logger.d(LOG_TAG, "Claiming gamification score after user signed in on suggestion");
            repository.postClaimCartPoints(new RepositoryCallback<Gamification>() {
                @Override
                public void onSuccess(Gamification gamification) {}

                @Override
                public void onFailure(RepositoryErrorType errorType, String message) {
                    Logger.exception(LOG_TAG, new Throwable(
                            "Fallo el servicio de reclamo de puntos luego de hacer login en gracias. Message: " + message));
                }
            });
        }
        final View view = this.view.get();
        if (view != null) {
            // The inner finishThanksActivity checks the view again and then picks poll or home.
            finishThanksActivity();
        }
    }

    public void addShippingToCalendar() {
        final View view = this.view.get();
        // Does nothing without a delivery event. The tracking call is made before the calendar
        // insert.
        if (view != null && thanks != null && thanks.getDeliveryEvent() != null) {
            view.trackAddShippingToCalendar();
            doAddToCalendar(view, thanks.getDeliveryEvent());
        }
    }

    public void addDeferredPickupToCalendar() {
        final View view = this.view.get();
        // Uses the same delivery event as shipping and differs only in which tracking call is
        // made.
        if (view != null && thanks != null && thanks.getDeliveryEvent() != null) {
            view.trackAddDeferredPickupToCalendar();
            doAddToCalendar(view, thanks.getDeliveryEvent());
        }
    }

    public void onRetryAction() {
        if (retryAction != null) {
            // The field is copied and cleared before execute because loadThanks installs a new
            // retry action. Clearing it afterwards would wipe that new action. It also keeps a
            // second retry from running the same action twice before the load restarts.
            final RetryAction retryAction = this.retryAction;
            this.retryAction = null;
            retryAction.execute();
        }
    }

    /**
     * Retry action when loading thanks has failed
     */
    private interface RetryAction {
        void execute();
    }
}
