/*
 * Drives the checkout payment step: it fetches payment options from the repository, keeps the
 * user's card, method and installment choices in both the drawer and the checkout form's payment,
 * and submits the payment once the validator passes. Selections cascade downward. Choosing a card
 * that has exactly one method also selects that method, and a method with exactly one installment
 * also selects that installment, so one tap can fill several levels. The view is held weakly, so
 * each step re-reads it and skips UI work when it has been collected. A successful save marks the
 * payment completed and hands the whole checkout form back through the view.
 */
package com.pellenia.pellenia.checkout.presenters;

import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.checkout.drawers.MethodsDrawable;
import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethod;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethodInstallment;
import com.pellenia.pellenia.checkout.models.checkout.UpdatedCartPrices;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.checkout.repositories.callbacks.DefaultUpdateStepRepositoryCallback;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.models.checkout.form.PaymentMethod;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;
import java.util.List;

public class PaymentPresenter {

    /**
     * Screen-side callbacks; the presenter reaches them only through the weak reference below,
     * never holding the view strongly.
     */
    public interface View {

        void clearErrorViews();

        void updateCartDetailView();

        void updateFormInputs(MethodsDrawable paymentsDrawer);

        void updateFormValidator(FormValidator validator);

        void scrollDown();

        void scrollToCartsViews();

        void scrollToPaymentMethodsViews();

        void scrollToInstallmentsViews();

        void showLoadingPaymentsView();

        void showSavingPaymentFailViews();

        void showSavingPaymentNetworkFailViews();

        void showLoadingPaymentsErrorViews();

        void showLoadingPaymentsNetworkErrorViews();

        void returnWithResult(CheckoutForm checkout);

        void onPaymentsUpdated(CartPaymentOption cartPaymentOption);

        void trackOnSavePayments();

        void trackOnSavePaymentsWithFormError(List<String> validationErrors);

        void showUpdatePaymentError(String error);

    }

    /**
     * Weak, so a pending repository callback does not keep a closed screen alive; every use calls
     * get() and checks for null first.
     */
    private final WeakReference<View> weakView;
    private final CheckoutRepository repository;
    /**
     * Shared checkout form; payment choices are written straight into its PaymentMethod, and the
     * whole form is handed back through returnWithResult.
     */
    private final CheckoutForm checkout;
    /**
     * Created here and passed to the view in showPaymentForms, before onSavePayments ever calls
     * validate on it.
     */
    private final FormValidator validator;

    /**
     * Holds the fetched options and the current card, method and installment selection that the
     * view draws from; the getters below all delegate to it.
     */
    private final MethodsDrawable paymentsDrawer;

    public PaymentPresenter(View view, CheckoutRepository repository, CheckoutForm checkout, MethodsDrawable paymentsDrawer) {
        this.weakView = new WeakReference<>(view);
        this.repository = repository;
        this.checkout = checkout;
        this.validator = new FormValidator();
        this.paymentsDrawer = paymentsDrawer;
    }

    public MethodsDrawable getPaymentsDrawer() {
        return paymentsDrawer;
    }

    public PaymentMethod getPayment() {
        return this.checkout.getPayment();
    }

    public List<CartPaymentOptionMethodInstallment> getInstallments() {
        return this.paymentsDrawer.getInstallments();
    }

    public CartPaymentOptionMethod getSelectedPaymentMethod() {
        return this.paymentsDrawer.getSelectedPaymentMethod();
    }

    public List<CartPaymentOption> getCartPaymentOptions() {
        return this.paymentsDrawer.getCartPaymentOptions();
    }

    public CartPaymentOption getSelectedCard() {
        return this.paymentsDrawer.getSelectedCard();
    }

    public CartPaymentOptionMethodInstallment getSelectedInstallment() {
        return this.paymentsDrawer.getSelectedInstallment();
    }

    /**
     * Entry point for drawing the step: the validator goes to the view first, then either a fresh
     * fetch runs or the drawer's current state is drawn with no repository call, as the drawer
     * decides.
     */
    public void showPaymentForms() {
        View view = this.weakView.get();
        if (view != null) {
            view.updateFormValidator(validator);
            view.clearErrorViews();
            view.updateCartDetailView();
            if (paymentsDrawer.shouldShowPaymentOptions()) {
                loadPayments(view);
            } else {
                view.updateFormInputs(paymentsDrawer);
            }
        }
    }

    /**
     * The method is stored before the flag is set, so the reselection after the next fetch can
     * find it by id under the selected card.
     */
    public void updateCheckoutModel(ShoppingCart shoppingCart, CartPaymentOptionMethod cartPaymentOptionMethod) {
        this.paymentsDrawer.setSelectedPaymentMethod(cartPaymentOptionMethod);
        // This flag sends the next loadPayments result to updatePaymentsMethodsWithoutWarranties
        // before onPaymentsLoaded.
        this.paymentsDrawer.setUpdatePaymentsForRemoveWarranties(true);
        // Copies items, summary and configuration from the cart into the form's cart setup and
        // marks it for update, then redraws, which fetches again when the drawer asks for options.
        this.checkout.getCartSetup().update(shoppingCart.getItems(), shoppingCart.getCartSummary(), shoppingCart.getCheckoutConfiguration());
        this.checkout.getCartSetup().setUpdateCart(true);
        showPaymentForms();
    }

    /**
     * Shows loading and clears errors, then fetches; the callbacks look the view up again through
     * the weak reference rather than using this parameter.
     */
    private void loadPayments(final View view) {
        view.showLoadingPaymentsView();
        view.clearErrorViews();
        this.repository.getPaymentMethods(new RepositoryCallback<List<CartPaymentOption>>() {
            @Override
            public void onSuccess(List<CartPaymentOption> paymentMethods) {
                // After removing warranties the fetched list first reselects the previous method
                // (once), then replaces the drawer's options and refreshes the view.
                if (paymentsDrawer.updatePaymentsForRemoveWarranties()) {
                    paymentsDrawer.setUpdatePaymentsForRemoveWarranties(false);
                    updatePaymentsMethodsWithoutWarranties(paymentMethods);
                }
                onPaymentsLoaded(paymentMethods);
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String error) {
                // NETWORK errors get their own view; every other error type shares the generic
                // load-error view.
                if (errorType == RepositoryErrorType.NETWORK) {
                    showLoadingPaymentsNetworkErrorViews();
                } else {
                    showLoadingPaymentsErrorViews();
                }
            }
        });
    }

    /**
     * Reselects the stored method without scrolling. A card matches when its card id equals the
     * selected card's id; one of its methods must also carry the selected method's id. With no
     * selection or no match, nothing changes.
     */
    private void updatePaymentsMethodsWithoutWarranties(List<CartPaymentOption> paymentMethods) {
        CartPaymentOptionMethod paymentSelected = paymentsDrawer.getSelectedPaymentMethod();
        if( paymentSelected!=null) {
            for (CartPaymentOption cartPaymentOption : paymentMethods) {
                if (paymentsDrawer.getSelectedCard() != null && paymentsDrawer.getSelectedCard().getCardId().equals(cartPaymentOption.getCardId())) {
                    for (CartPaymentOptionMethod cartPaymentOptionMethod : cartPaymentOption.getMethods()) {
                        if (cartPaymentOptionMethod.getId().equals(paymentSelected.getId())) {
                            onCardSelected(cartPaymentOption, false);
                            onPaymentMethodSelected(cartPaymentOptionMethod, false);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * The list is stored in the drawer first, so updatePaymentsWithSelected below searches the
     * fetched options. If a card is still selected, the fetched entry with the same card name is
     * replaced by that selected object before inputs are drawn.
     */
    private void onPaymentsLoaded(List<CartPaymentOption> paymentMethods) {
        this.paymentsDrawer.setCartPaymentOptions(paymentMethods);
        View view = this.weakView.get();
        if (view != null) {
            view.clearErrorViews();
            if (paymentsDrawer.getSelectedCard()!=null) {
                updatePaymentsWithSelected(paymentsDrawer.getSelectedCard());
            }
            view.updateFormInputs(paymentsDrawer);
        }
    }

    private void showLoadingPaymentsErrorViews() {
        View view = this.weakView.get();
        if (view != null) {
            view.showLoadingPaymentsErrorViews();
        }
    }

    private void showLoadingPaymentsNetworkErrorViews() {
        View view = this.weakView.get();
        if (view != null) {
            view.showLoadingPaymentsNetworkErrorViews();
        }
    }

    /**
     * Stores the card in drawer and form, then clears id, bank and installments so nothing chosen
     * under the previous card stays in the form. With one method it passes hasScroll on to
     * onPaymentMethodSelected; otherwise the view redraws only when hasScroll is true, so a call
     * with false changes state without redrawing or scrolling.
     */
    public void onCardSelected(CartPaymentOption cartPaymentOption, boolean hasScroll) {
        this.paymentsDrawer.setSelectedCard(cartPaymentOption);
        PaymentMethod paymentMethod = this.checkout.getPayment();
        paymentMethod.setSelectedPaymentOption(cartPaymentOption);
        paymentMethod.clearIdAndBank();
        paymentMethod.clearInstallments();

        if (cartPaymentOption.hasSinglePaymentOptionMethod()) {
            this.onPaymentMethodSelected(cartPaymentOption.getMethods().get(0), hasScroll);
        } else {
            if (hasScroll) {
                View view = this.weakView.get();
                if (view != null) {
                    view.clearErrorViews();
                    view.updateFormInputs(paymentsDrawer);
                    view.updateCartDetailView();
                    view.scrollToPaymentMethodsViews();
                }
            }
        }
    }


    /**
     * Replaces, at the same index, each option whose card name equals the given option's name with
     * the given object; this matches by name, while reselection after removing warranties matches
     * by card id. Example: options [A, B, C] and B' named like B give [A, B', C]. The size never
     * changes, since each removal is paired with an insert at the same index.
     */
    private void updatePaymentsWithSelected(CartPaymentOption cartPaymentOption) {
        for (int i=0; i< getCartPaymentOptions().size(); i++){
            CartPaymentOption newCartPaymentOption = getCartPaymentOptions().get(i);
            if( newCartPaymentOption.getCardName().equals(cartPaymentOption.getCardName())){
                this.getCartPaymentOptions().remove(i);
                this.getCartPaymentOptions().add(i,cartPaymentOption);
            }
        }
    }

    /**
     * Swaps the option into the list, then lets the view react to that single option.
     */
    public void updateCartPaymentsOptions(CartPaymentOption cartPaymentOption) {
        this.updatePaymentsWithSelected(cartPaymentOption);
        View view = this.weakView.get();
        if (view != null) {
            view.onPaymentsUpdated(cartPaymentOption);
        }
    }

    /**
     * Clears the whole form payment, not only the card, and scrolls back to the card list.
     */
    public void onCardSelectionReset() {
        this.paymentsDrawer.resetSelectedCard();
        this.checkout.getPayment().clear();

        View view = this.weakView.get();
        if (view != null) {
            view.clearErrorViews();
            view.updateFormInputs(paymentsDrawer);
            view.updateCartDetailView();
            view.scrollToCartsViews();
        }
    }

    /**
     * Same pattern one level down: stores the method, drops any installment chosen before, and
     * selects the installment when there is exactly one; otherwise it redraws and scrolls to
     * installments only when hasScroll is true.
     */
    public void onPaymentMethodSelected(CartPaymentOptionMethod cartPaymentOptionMethod, boolean hasScroll) {
        this.paymentsDrawer.setSelectedPaymentMethod(cartPaymentOptionMethod);
        PaymentMethod paymentMethod = this.checkout.getPayment();
        paymentMethod.setSelectedPaymentOptionMethod(cartPaymentOptionMethod);
        paymentMethod.clearInstallments();

        if (cartPaymentOptionMethod.hasSingleOptionMethodInstallment()) {
            this.onInstallmentSelected(cartPaymentOptionMethod.getInstallments().get(0), hasScroll);
        } else {
            if (hasScroll) {
                View view = this.weakView.get();
                if (view != null) {
                    view.clearErrorViews();
                    view.updateFormInputs(paymentsDrawer);
                    view.updateCartDetailView();
                    view.scrollToInstallmentsViews();
                }
            }
        }
    }

    /**
     * Keeps the selected card but clears id, bank and installments from the form, sending the user
     * back to the method list.
     */
    public void onPaymentMethodSelectionReset() {
        this.paymentsDrawer.resetSelectedPaymentMethod();

        PaymentMethod payment = this.checkout.getPayment();
        payment.clearIdAndBank();
        payment.clearInstallments();

        View view = this.weakView.get();
        if (view != null) {
            view.clearErrorViews();
            view.updateFormInputs(paymentsDrawer);
            view.updateCartDetailView();
            view.scrollToPaymentMethodsViews();
        }
    }

    /**
     * Last level of the cascade; with hasScroll the view redraws and scrolls down past the
     * finished choices.
     */
    public void onInstallmentSelected(CartPaymentOptionMethodInstallment cartPaymentOptionMethodInstallment, boolean hasScroll) {
        this.paymentsDrawer.setSelectedInstallment(cartPaymentOptionMethodInstallment);
        this.checkout.getPayment().setSelectedInstallments(cartPaymentOptionMethodInstallment);
        if (hasScroll) {
            View view = this.weakView.get();
            if (view != null) {
                view.clearErrorViews();
                view.updateFormInputs(paymentsDrawer);
                view.updateCartDetailView();
                view.scrollDown();
            }
        }
    }

    /**
     * Clears only installments; card and method stay selected.
     */
    public void onInstallmentSelectionReset() {
        this.paymentsDrawer.resetSelectedInstallment();

        PaymentMethod payment = this.checkout.getPayment();
        payment.clearInstallments();

        View view = this.weakView.get();
        if (view != null) {
            view.clearErrorViews();
            view.updateFormInputs(paymentsDrawer);
            view.updateCartDetailView();
            view.scrollToInstallmentsViews();
        }
    }

    public void onRetryLoadPayments() {
        View view = this.weakView.get();
        if (view != null) {
            loadPayments(view);
        }
    }

    /**
     * Tracking fires before validation, so every save attempt is recorded, valid or not. Valid
     * forms go to the repository, while invalid ones only report their errors.
     */
    public void onSavePayments() {
        View view = this.weakView.get();
        if (view != null) {
            view.trackOnSavePayments();

            onSavingForm();

            boolean valid = validator.validate();
            if (valid) {
                onSavePaymentsValidForm(view);
            } else {
                onSavePaymentsInvalidForm(view);
            }
        }
    }

    /**
     * Sends the validator's last errors to tracking, and scrolls down only when the validator
     * names a view that has an error.
     */
    private void onSavePaymentsInvalidForm(View view) {
        view.trackOnSavePaymentsWithFormError(validator.getLastErrors());

        if (validator.getFirstViewWithError() != null) {
            view.scrollDown();
        }
    }

    /*
    Called before validating the form in onSavePayments method
     */
    public void onSavingForm() {
        this.checkout.getPayment().setDirty(PaymentMethod.DIRTY_ERROR_NONE);
    }

    /**
     * Sends the form's payment. On success, non-null updated prices replace the cart setup's
     * items, summary and configuration; a null result still completes the step and leaves the cart
     * setup as it was. Form errors pass their message to the view, and other failures split into
     * network and generic views.
     */
    private void onSavePaymentsValidForm(View view) {
        view.showLoadingPaymentsView();
        view.clearErrorViews();
        this.repository.updatePayment(this.checkout.getPayment(), new DefaultUpdateStepRepositoryCallback<UpdatedCartPrices>() {
            @Override
            public void onSuccess(UpdatedCartPrices updatedCartPrices) {
                if (updatedCartPrices != null) {
                    checkout.getCartSetup().update(updatedCartPrices.getItems(), updatedCartPrices.getCheckoutSummary(), updatedCartPrices.getCheckoutConfiguration());
                }
                onSavedPayments();
            }

            @Override
            public void onFormError(String error) {
                onUpdatePaymentError(error);
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String error) {
                onSavePaymentsFailed(errorType, error);
            }
        });
    }

    private void onSavePaymentsFailed(RepositoryErrorType errorType, String error) {
        View view = this.weakView.get();
        if (view != null) {
            if (errorType == RepositoryErrorType.NETWORK) {
                view.showSavingPaymentNetworkFailViews();
            } else {
                view.showSavingPaymentFailViews();
            }
        }
    }

    private void onUpdatePaymentError(String error) {
        View view = this.weakView.get();
        if (view != null) {
            view.showUpdatePaymentError(error);
        }
    }

    /**
     * Completion is set before the form is returned, so the caller receives a payment already
     * flagged done.
     */
    private void onSavedPayments() {
        this.checkout.getPayment().setCompleted(true);
        View view = this.weakView.get();
        if (view != null) {
            view.returnWithResult(this.checkout);
        }
    }

    public CheckoutForm getCheckout() {
        return checkout;
    }
}
