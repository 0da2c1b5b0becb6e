/*
 * Runs a checkout screen through a View it holds only weakly, refreshing the steps, summary, buy
 * button and price-change banners from the current CheckoutForm. Continuing saves the form for
 * fast checkout and records the owner's email. It then checks for a probable duplicate purchase
 * and, by payment type, posts the checkout, opens card input or opens the web payment screen. A
 * failed post restores the cart and keeps the failed step in checkoutRestoration, so the refresh
 * that follows can flag that step, show its message and scroll to it. View calls are skipped once
 * the view has been collected.
 */
package com.pellenia.pellenia.checkout.presenters;

import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.cart.repositories.CartPriceCache;
import com.pellenia.pellenia.checkout.models.checkout.CheckoutRestoring;
import com.pellenia.pellenia.checkout.models.checkout.DuplicatedPurchase;
import com.pellenia.pellenia.checkout.models.thanks.ThanksTrackingData;
import com.pellenia.pellenia.checkout.network.callbacks.CheckoutError;
import com.pellenia.pellenia.checkout.network.models.CheckoutResponse;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.checkout.repositories.LocalFastCheckoutRepository;
import com.pellenia.pellenia.checkout.repositories.callbacks.CheckoutRepositoryCallback;
import com.pellenia.pellenia.models.checkout.form.CartSetup;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.models.checkout.form.PaymentMethod;
import com.pellenia.pellenia.myaccount.models.EmailSignInRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.repository.email.EmailPriorityRepository;
import com.pellenia.pellenia.trackers.TrackerServiceHelper;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MapiCheckoutPresenter {

    // Checkout steps that can be flagged as invalid when restoring the cart
    private static final int REASON_GENERAL = 0;
    /**
     * After a restore, these codes are passed straight to scrollToStep, so they also act as the
     * view's step index. REASON_GENERAL (0) marks no step, and showCheckout shows its message in
     * the default error banner instead.
     */
    private static final int STEP_DELIVERY = 1;
    private static final int STEP_PAYMENT = 2;
    private static final int STEP_BILLING = 3;

    /**
     * The weak reference keeps the presenter from holding the view alive. Every use calls get()
     * and skips the view work when it returns null.
     */
    private final WeakReference<View> weakView;
    private final CheckoutRepository checkoutRepository;
    private final EmailPriorityRepository emailRepository;
    /**
     * This is replaced by onUpdatedCheckout. noCreditCardCallback reads this field when the post
     * answers, not when it was sent.
     */
    private CheckoutForm checkout;
    private LocalFastCheckoutRepository localFastCheckoutRepository;

    /**
     * Set by restoreCart and read by showCheckout and onCartRestoreSuccess. It is null outside a
     * restore, because both the success and error handlers clear it.
     */
    private CheckoutRestoring checkoutRestoration;
    /**
     * Passed to scrollToStep on every showCheckout. A detected price change sets it to 0.
     */
    private int scrollToOnStepEdited;

    public MapiCheckoutPresenter(View view, CheckoutRepository checkoutRepository, EmailPriorityRepository emailRepository, LocalFastCheckoutRepository localFastCheckoutRepository, CheckoutForm checkoutForm) {
        this.weakView = new WeakReference<>(view);
        this.checkoutRepository = checkoutRepository;
        this.emailRepository = emailRepository;
        this.checkout = checkoutForm;
        this.localFastCheckoutRepository = localFastCheckoutRepository;
    }

    public CheckoutForm getCheckout() {
        return checkout;
    }

    public void closeActivity() {
        View view = weakView.get();
        if (view != null) {
            view.showCloseActivityDialog();
        }
    }

    public void showCheckout() {
        View view = weakView.get();
        if (view != null) {
            view.showCheckoutViews();

            // Only a general failure (step 0) with a non-empty message uses the banner. Failures
            // tied to a step are instead shown on that step, marked dirty in onCartRestoreSuccess.
            if (checkoutRestoration != null && checkoutRestoration.getInvalidStep() == 0 && StringUtils.isNotEmpty(checkoutRestoration.getErrorMessage())) {
                view.showDefaultError(checkoutRestoration.getErrorMessage());
            } else {
                view.hideDefaultError();
            }
            // Billing is reset before the steps, summary and buy button are redrawn, so they
            // already reflect the cleared owner data.
            resetBillingInvoiceAndTermsAndConditions();
            view.updateSteps();
            view.updateSummary(checkout);
            view.updateBuyButton(checkout.isReadyToBuy(), checkout.isCreditCardPayment());
            // This must run before scrollToStep, because a price change rewrites
            // scrollToOnStepEdited to 0. For example, if cached prices went up, the banner shows
            // and the screen scrolls to step 0.
            showPriceChangeFeedback(view);
            view.scrollToStep(getScrollToOnStepEdited());
        }
    }

    private void resetBillingInvoiceAndTermsAndConditions() {
        // When the invoice type selector carries a disable reason, any billing data already
        // entered is dropped. The owner's address, terms acceptance and completed flag are reset
        // too, so that step must be filled in again.
        if (StringUtils.isNotEmpty(checkout.getInvoiceTypeSelectorDisableReason()) && checkout.getOwner().getBillingData() != null) {
            checkout.getOwner().setBillingData(null);
            checkout.getOwner().resetAddress();
            checkout.getOwner().setTermsAndConditionsAccepted(false);
            checkout.getOwner().setCompleted(false);
        }
    }

    private void showPriceChangeFeedback(View view) {
        // The banner is hidden first so a stale one does not survive a refresh with no price
        // change.
        view.hidePriceChangeFeedback();
        if (shouldShowPriceChangeFeedback()) {
            List<CartPriceCache.ProductPriceCache> productsPricesCache = new ArrayList<>();
            for (CartSetup.Item cartSetupItem : checkout.getCartSetup().getItems()) {
                productsPricesCache.add(
                        new CartPriceCache.ProductPriceCache(
                                cartSetupItem.getProductId(),
                                cartSetupItem.getPrice(),
                                cartSetupItem.getWarrantyXid(),
                                cartSetupItem.getWarrantyPrice()));
            }

            // 1: prices went up, -1: prices went down
            int priceChange = checkoutRepository.putAllPriceCache(productsPricesCache);
            // putAllPriceCache returns 1 for a rise and -1 for a drop. Any other value shows no
            // banner and leaves the scroll target unchanged.
            if (priceChange == 1) {
                setScrollToOnStepEdited(0);
                view.showPriceChangedUpFeedback();
            } else if (priceChange == -1) {
                setScrollToOnStepEdited(0);
                view.showPriceChangedDownFeedback();
            }
        }
    }

    private boolean shouldShowPriceChangeFeedback() {
        return checkout.isDeliveryOnlyReadyToBuy() || checkout.isReadyToBuy();
    }

    public void onContinue() {
        View view = weakView.get();
        if (view != null) {
            view.showLoadingCheckoutViews();
            CheckoutForm checkout = getCheckout();
            // The form is converted to the fast-checkout CheckoutForm type, which shares this
            // class's simple name and so is written fully qualified.
            localFastCheckoutRepository.saveCheckoutForm(com.pellenia.pellenia.models.checkout.form.fast.CheckoutForm.instanceFromForm(checkout));
            emailRepository.setEmail(checkout.getOwner().getOwner().getEmail(), EmailSignInRepository.PRIORITY_FAST_CHECKOUT);

            // Both outcomes continue in the handlers below. A failed check does not block the
            // purchase; it goes straight on to finishPurchase.
            checkoutRepository.checkProbableDuplicatePurchase(new RepositoryCallback<DuplicatedPurchase>() {

                @Override
                public void onSuccess(DuplicatedPurchase duplicatedPurchase) {
                    onCheckDuplicatedPurchase(duplicatedPurchase);
                }

                @Override
                public void onFailure(RepositoryErrorType errorType, String message) {
                    onCheckDuplicatedPurchaseFailed();
                }
            });
        }
    }

    /**
     * A non-null result means a probable duplicate. The alert lets the user decide, and
     * onContinuePurchasingAfterProbableDuplicate resumes the purchase.
     */
    private void onCheckDuplicatedPurchase(DuplicatedPurchase duplicatedPurchase) {
        View view = weakView.get();
        if (view != null) {
            if (duplicatedPurchase != null) {
                view.showDuplicatedPurchaseAlert(duplicatedPurchase.getCartId(), duplicatedPurchase.getDate(), duplicatedPurchase.getEmail());
            } else {
                finishPurchase();
            }
        }
    }

    private void onCheckDuplicatedPurchaseFailed() {
        finishPurchase();
    }

    private void finishPurchase() {
        View view = weakView.get();
        if (view != null) {
            // Only non-credit-card payments are posted here. A Decidir payment opens the card
            // input screen, and every other payment goes to showPagosWeb.
            if (checkout.isNoCreditCardPayment()) {
                view.showLoadingCheckoutViews();
                checkoutRepository.postCheckout(noCreditCardCallback);
            } else if (checkout.isDecidirPayment()) {
                view.showCreditCardInput(checkout);
            } else {
                view.showPagosWeb(checkout);
            }
        }
    }

    /**
     * Each failure callback maps to a restoreCart code: delivery to 1, payment to 2 (with its
     * extra), billing to 3, and a general failure to 0. A failure at the credit card step is
     * ignored.
     */
    private CheckoutRepositoryCallback noCreditCardCallback = new CheckoutRepositoryCallback() {

        @Override
        public void onFailureDeliveryStep(final String errorMessage) {
            restoreCart(STEP_DELIVERY, errorMessage);
        }

        @Override
        public void onFailureCreditCardStep(String message) {
            //ignore
        }

        @Override
        public void onFailurePaymentStep(String errorMessage, CheckoutError.ReasonExtra reasonExtra) {
            restoreCart(STEP_PAYMENT, errorMessage, reasonExtra);
        }

        @Override
        public void onFailureBillingStep(String errorMessage) {
            restoreCart(STEP_BILLING, errorMessage);
        }

        @Override
        public void onFailure(RepositoryErrorType errorType, String errorMessage) {
            restoreCart(REASON_GENERAL, errorMessage);
        }

        @Override
        public void onSuccess(CheckoutResponse checkoutResponse) {
            View view = weakView.get();
            if (view != null) {
                ThanksTrackingData trackingData = TrackerServiceHelper.fromCheckout(checkout, checkoutRepository.getCartId());
                // A null response is treated like one that asks no risk questions, so the thanks
                // screen shows.
                if (checkoutResponse != null && checkoutResponse.shouldShowRiskQuestions()) {
                    view.showRiskQuestions(trackingData);
                } else {
                    view.showThanks(trackingData);
                }
            }
        }
    };

    public void restoreCart(int invalidStep, String message) {
        restoreCart(invalidStep, message, null);
    }

    public void restoreCart(int invalidStep, String message, CheckoutError.ReasonExtra reasonExtra) {
        // The restore state is stored before the request starts, so the success handler knows
        // which step failed and with what message.
        checkoutRestoration = new CheckoutRestoring(invalidStep, message, reasonExtra);
        doRestoreCart();
    }

    /**
     * This reuses whatever checkoutRestoration holds. After a failed restore the field is already
     * null, so a retry shows the checkout with no step flagged.
     */
    private void doRestoreCart() {
        View view = weakView.get();
        if (view != null) {
            view.showLoadingCheckoutViews();
            checkoutRepository.restoreCart(new RepositoryCallback<ShoppingCart>() {

                @Override
                public void onSuccess(ShoppingCart shoppingCart) {
                    onCartRestoreSuccess(shoppingCart);
                }

                @Override
                public void onFailure(RepositoryErrorType errorType, String message) {
                    onCartRestoreError();
                }
            });
        }
    }

    public void retryRestoreCart() {
        doRestoreCart();
    }

    private void onCartRestoreSuccess(ShoppingCart shoppingCart) {
        if (checkoutRestoration != null) {
            String errorMessage = checkoutRestoration.getErrorMessage();
            // Delivery and billing get a dirty flag plus the message. Payment is marked as a
            // rejected payment and also receives the reason extra. Code 0 falls to default and
            // marks nothing.
            switch (checkoutRestoration.getInvalidStep()) {
                case STEP_DELIVERY:
                    checkout.getDelivery().setDirty(true);
                    checkout.getDelivery().setDirtyMessage(errorMessage);
                    break;
                case STEP_BILLING:
                    checkout.getOwner().setDirty(true);
                    checkout.getOwner().setDirtyMessage(errorMessage);
                    break;
                case STEP_PAYMENT:
                    checkout.getPayment().setDirty(PaymentMethod.DIRTY_ERROR_REJECTED_PAYMENT);
                    checkout.getPayment().setDirtyMessage(errorMessage, checkoutRestoration.getExtra());
                    break;
                default:
                    break;
            }
        }

        // showCheckout runs while checkoutRestoration is still set, so it can choose between the
        // banner and the step message. Then scrollToStep(invalid step) overrides its scroll. For
        // example, a payment failure marks step 2 dirty, hides the banner and ends scrolled to
        // step 2. For a general failure, step 0 is both the banner case and the scroll target.
        showCheckout();

        View view = weakView.get();
        if (view != null && checkoutRestoration != null) {
            view.scrollToStep(checkoutRestoration.getInvalidStep());
        }
        checkoutRestoration = null;
    }

    private void onCartRestoreError() {
        checkoutRestoration = null;
        View view = weakView.get();
        if (view != null) {
            view.showRestoringCartErrorViews();
        }
    }

    public void onUpdatedCheckout(CheckoutForm checkout) {
        // The new form replaces the old one before the redraw, so every later step, including the
        // post callback, uses it.
        this.checkout = checkout;
        showCheckout();
    }

    public void setScrollToOnStepEdited(int scrollToOnStepEdited) {
        this.scrollToOnStepEdited = scrollToOnStepEdited;
    }

    public int getScrollToOnStepEdited() {
        return scrollToOnStepEdited;
    }

    public interface View {

        void showCheckoutViews();

        void showLoadingCheckoutViews();

        void showRestoringCartErrorViews();

        void updateSteps();

        void updateSummary(CheckoutForm checkoutForm);

        /**
         * The presenter passes isReadyToBuy as enabled and isCreditCardPayment as the second flag.
         */
        void updateBuyButton(boolean enabled, boolean showPoweredByDecidir);

        void showCloseActivityDialog();

        void showDefaultError(String errorMessage);

        void hideDefaultError();

        void showThanks(ThanksTrackingData thanksTracking);

        void showRiskQuestions(ThanksTrackingData thanksTrackingData);

        void showPagosWeb(CheckoutForm checkoutForm);

        void showCreditCardInput(CheckoutForm checkoutForm);

        void hidePriceChangeFeedback();

        void showPriceChangedUpFeedback();

        void showPriceChangedDownFeedback();

        void scrollToStep(int step);

        void showDuplicatedPurchaseAlert(String cartId, String date, String email);
    }

    /**
     * Called after the duplicate alert is confirmed. It skips the duplicate check and goes
     * straight to the payment routing.
     */
    public void onContinuePurchasingAfterProbableDuplicate() {
        finishPurchase();
    }
}
