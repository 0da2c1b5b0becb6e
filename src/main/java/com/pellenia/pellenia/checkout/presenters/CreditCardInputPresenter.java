/*
 * Handles the payment step of checkout, either with a newly typed card or with a card the user has
 * saved. Saved cards come from the repository once and are cached, with a synthetic new-card entry
 * always appended, and a screen then picks a position through selectMyCreditCard. Both purchase
 * paths validate the shared FormValidator and post to the repository through one shared callback.
 * That callback routes each failing checkout step to its own view message. A credit-card-step
 * failure instead restores the cart first and only then shows its message.
 */
package com.pellenia.pellenia.checkout.presenters;

import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.checkout.models.checkout.CreditCard;
import com.pellenia.pellenia.checkout.models.checkout.MyCreditCard;
import com.pellenia.pellenia.checkout.models.checkout.TokenizedCreditCard;
import com.pellenia.pellenia.checkout.network.callbacks.CheckoutError;
import com.pellenia.pellenia.checkout.network.models.CheckoutResponse;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.checkout.repositories.callbacks.CheckoutRepositoryCallback;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.views.monthyearpicker.MonthYearPickerUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CreditCardInputPresenter {
    /**
     * Held weakly so a slow repository reply does not keep the screen alive; each callback looks
     * the view up again and does nothing visible if it is gone.
     */
    private final WeakReference<View> weakView;

    private final FormValidator form;

    private final CheckoutRepository repository;

    private final MyCreditCard newCreditCard;
    /**
     * Rebuilt on every successful or failed load, and it always ends with newCreditCard, so it is
     * never empty once a load has finished.
     */
    private List<MyCreditCard> creditCardList;
    private boolean myCreditCardsLoaded;

    /**
     * Set to -1 by each loadMyCreditCards call and set to a list index by selectMyCreditCard;
     * purchaseWithPreviousCreditCard reads it as an index into creditCardList.
     */
    private int selectedPosition = -1;

    private String pendingFailureCreditCardStepMessage; // Credit card step error, shown to the user once the cart is restored.

    public CreditCardInputPresenter(View view, FormValidator form, CheckoutRepository repository, String dummyCreditCard) {
        weakView = new WeakReference<>(view);
        this.form = form;
        this.repository = repository;
        // Built once from the given text and reused as the last entry of every loaded card list,
        // marking the choice of entering a new card.
        newCreditCard = MyCreditCard.buildNewCreditCard(dummyCreditCard);
    }

    public void purchaseWithNewCreditCard(String number, String securityCode, String expiryDate, String ownerName, String ownerDocumentType, String ownerDocumentNumber, String summaryAddressStreet, String summaryAddressNumber, boolean includeDsDeviceProfile) {
        View view = weakView.get();
        if (view != null) {
            if (form.validate()) {
                view.showLoading();
                // Adds one to the month index taken from the formatted date before building the
                // card, so an index of 0 becomes month 1.
                int[] monthYear = MonthYearPickerUtils.getMonthYearFromFormattedDate(expiryDate);
                int month = monthYear[0];
                int year = monthYear[1];
                CreditCard creditCard = new CreditCard(number, securityCode, month + 1, year, ownerName, ownerDocumentType, ownerDocumentNumber, summaryAddressStreet, summaryAddressNumber);
                // The shared callback field turns the outcome into view updates, so purchases with
                // new and saved cards report errors the same way.
                repository.postCheckout(creditCard, includeDsDeviceProfile, callback);
            }
        }
    }

    /**
     * Requires selectMyCreditCard to have been called after the last load, because the saved
     * card's token is read at selectedPosition.
     */
    public void purchaseWithPreviousCreditCard(String securityCode, String summaryAddressStreet, String summaryAddressNumber, boolean includeDsDeviceProfile) {
        View view = weakView.get();
        if (view != null) {
            if (form.validate()) {
                view.showLoading();
                String cardToken = creditCardList.get(selectedPosition).getCardToken();
                TokenizedCreditCard tokenizedCreditCard = new TokenizedCreditCard(cardToken, securityCode, summaryAddressStreet, summaryAddressNumber);
                repository.postCheckout(tokenizedCreditCard, includeDsDeviceProfile, callback);
            }
        }
    }

    /**
     * Shared by both purchase methods; each failed checkout step gets its own handler, while
     * RepositoryErrorType failures go to the generic showError.
     */
    private CheckoutRepositoryCallback callback = new CheckoutRepositoryCallback() {
        @Override
        public void onFailureDeliveryStep(String error) {
            View view = weakView.get();
            if (view != null) {
                // For delivery, payment and billing failures the presenter only passes the message
                // on, and any cart restoring is left to the view.
                view.showDeliveryErrorAndRestoreCart(error);
            }
        }

        @Override
        public void onFailurePaymentStep(String error, CheckoutError.ReasonExtra reasonExtra) {
            View view = weakView.get();
            if (view != null) {
                view.showPaymentErrorAndRestoreCart(error, reasonExtra);
            }
        }

        @Override
        public void onFailureBillingStep(String error) {
            View view = weakView.get();
            if (view != null) {
                view.showBillingErrorAndRestoreCart(error);
            }
        }

        @Override
        public void onFailureCreditCardStep(String error) {
            // Unlike the other steps, the message is kept until restoreCart succeeds, so the user
            // sees it only after the cart is back.
            pendingFailureCreditCardStepMessage = error;
            restoreCart();
        }

        @Override
        public void onSuccess(CheckoutResponse data) {
            View view = weakView.get();
            if (view != null) {
                // The response decides the next screen: risk questions when it asks for them, the
                // thank-you view otherwise.
                if (data.shouldShowRiskQuestions()) {
                    view.showRiskQuestions();
                } else {
                    view.showThanks();
                }
            }
        }

        @Override
        public void onFailure(RepositoryErrorType errorType, String errorMessage) {
            View view = weakView.get();
            if (view != null) {
                view.showError(errorMessage);
            }
        }
    };

    public void loadMyCreditCards() {
        selectedPosition = -1;
        View view = weakView.get();
        if (view != null) {
            // The cached list is reused once a load has succeeded, so later loads do not go to the repository.
            if (myCreditCardsLoaded && creditCardList != null) {
                view.showMyCreditCards(creditCardList);
            } else {
                doLoadMyCreditCards(view);
            }
        }
    }

    /**
     * A failed load passes null and does not set myCreditCardsLoaded, so the next
     * loadMyCreditCards asks the repository again and does not reuse the list.
     */
    private void doLoadMyCreditCards(View view) {
        view.showLoading();
        repository.getMyCreditCards(new RepositoryCallback<List<MyCreditCard>>() {
            @Override
            public void onSuccess(List<MyCreditCard> data) {
                myCreditCardsLoaded = true;
                saveAndShowMyCreditCards(data);
            }

            @Override
            public void onFailure(RepositoryErrorType type, String error) {
                saveAndShowMyCreditCards(null);
            }
        });
    }

    private void saveAndShowMyCreditCards(List<MyCreditCard> data) {
        // The repository list is copied before the new-card entry is appended, so the caller's
        // list is never modified.
        creditCardList = data != null ? new ArrayList<>(data) : new ArrayList<MyCreditCard>();
        creditCardList.add(newCreditCard);
        View view = weakView.get();
        if (view != null) {
            // A size of one means the repository returned no saved cards and only the new-card
            // entry is left; for example, two saved cards give a list of three with the new-card
            // entry at index 2.
            if (CollectionUtils.safeSize(creditCardList) == 1) {
                view.showMySingleCreditCard(creditCardList.get(0));
            } else {
                view.showMyCreditCards(creditCardList);
            }
        }
    }

    public void selectMyCreditCard(int position) {
        this.selectedPosition = position;
        // Validations from the previously shown form are dropped before the chosen form is shown,
        // so the view can register the fields of that form.
        form.removeAllValidates();
        // The position must index the list built by the last load; the form shown depends on
        // whether that entry is the synthetic new-card one.
        MyCreditCard creditCard = creditCardList.get(position);
        View view = weakView.get();
        if (view != null) {
            if (creditCard.isNewCreditCard()) {
                view.showNewCreditCardForm(creditCard, form);
            } else {
                view.showPreviousCreditCardForm(creditCard, form);
            }
        }
    }

    public void restoreCart() {
        repository.restoreCart(new RepositoryCallback<ShoppingCart>() {
            @Override
            public void onSuccess(ShoppingCart data) {
                View view = weakView.get();
                if (view != null) {
                    // Shows whatever message is pending, which is null when restoreCart is called
                    // directly rather than after a credit-card-step failure.
                    view.showCreditCardError(pendingFailureCreditCardStepMessage);
                    // The message is cleared only once it has been shown, so if the view is gone
                    // it stays pending for a later restore.
                    pendingFailureCreditCardStepMessage = null;
                }
            }

            @Override
            public void onFailure(RepositoryErrorType type, String error) {
                View view = weakView.get();
                if (view != null) {
                    // A failed restore keeps the pending credit-card message, so a later
                    // successful restore can still show it.
                    view.showRestoringCartError();
                }
            }
        });
    }

    public interface View {
        void showDeliveryErrorAndRestoreCart(String error);

        void showPaymentErrorAndRestoreCart(String error, CheckoutError.ReasonExtra reasonExtra);

        void showBillingErrorAndRestoreCart(String error);

        void showCreditCardError(String error);

        void showMyCreditCards(List<MyCreditCard> creditCardList);

        void showMySingleCreditCard(MyCreditCard creditCard);

        void showLoading();

        void showNewCreditCardForm(MyCreditCard creditCard, FormValidator form);

        void showPreviousCreditCardForm(MyCreditCard creditCard, FormValidator form);

        void showError(String error);

        void showRiskQuestions();

        void showThanks();

        void showRestoringCartError();
    }
}
