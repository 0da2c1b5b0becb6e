/*
 * Drives the shipping step of checkout. It gets fulfillment data (the repository's last one, or a
 * request for it), then fills and validates the form through the View and a FormValidator. On save
 * it sends the shipping delivery, sometimes follows with the owner's billing update, and returns
 * the CheckoutForm. That CheckoutForm is changed in place: delivery type, shipping address and
 * form errors, cart setup, owner dirty flag and delivery completion. Address add, edit and select
 * work against the fulfillment field, which is set only once showShippingForm finds one. The view
 * is held weakly and checked for null at each step.
 */
package com.pellenia.pellenia.checkout.presenters;

import com.pellenia.pellenia.checkout.models.checkout.UpdatedCartPrices;
import com.pellenia.pellenia.checkout.network.callbacks.UpdateShippingError;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.checkout.repositories.callbacks.UpdateBillingRepositoryCallback;
import com.pellenia.pellenia.checkout.repositories.callbacks.UpdateShippingRepositoryCallback;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.models.checkout.form.AuthorizedPerson;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.form.Shipping;
import com.pellenia.pellenia.models.checkout.network.Fulfillment;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class ShippingPresenter {

    private final CheckoutRepository repository;
    private final WeakReference<View> weakView;
    private final CheckoutForm checkout;
    private final FormValidator validator;
    /**
     * Source of the recent-address list; null until showShippingForm reads a non-null last
     * fulfillment from the repository.
     */
    private Fulfillment fulfillment;

    public ShippingPresenter(View view, CheckoutRepository repository, CheckoutForm checkout) {
        this.weakView = new WeakReference<>(view);
        this.repository = repository;
        this.checkout = checkout;
        this.validator = new FormValidator();
    }

    public Shipping getShipping() {
        return checkout.getDelivery().getShipping();
    }

    public Fulfillment getFulfillment() {
        return fulfillment;
    }

    public void showShippingForm() {
        View view = weakView.get();
        if (view == null) {
            return;
        }
        // Reading the cached fulfillment first avoids a request; only a null result triggers
        // loadFulfillment.
        fulfillment = repository.getLastFulfillment();
        if (fulfillment == null) {
            loadFulfillment(view);
        } else {
            view.updateFormInputs();
            view.updateFormValidations(validator);
            view.showShippingFormView();
        }
    }

    private void loadFulfillment(final View view) {
        view.showShippingFormLoadingView();
        repository.getFulfillment(checkout.getDelivery().getCity(), checkout.getDelivery().getShipping().getAddress(), new RepositoryCallback<Fulfillment>() {
            @Override
            public void onSuccess(Fulfillment fulfillment) {
                // The delivered fulfillment is not stored here; showShippingForm re-reads
                // repository.getLastFulfillment, and if that is still null it starts another
                // request.
                showShippingForm();
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String message) {
                onLoadFulfillmentError(errorType);
            }
        });
    }

    private void onLoadFulfillmentError(RepositoryErrorType errorType) {
        View view = weakView.get();
        if (view != null) {
            // Network errors get their own view; every other error type shares the generic one.
            if (errorType == RepositoryErrorType.NETWORK) {
                view.showShippingFormNetworkError();
            } else {
                view.showShippingFormError();
            }
        }
    }

    public void onSaveShipping() {
        View view = weakView.get();
        if (view != null) {
            view.trackOnSaveShipping();
            // Inputs are copied into the checkout and the type set to SHIPPING before validation,
            // so they are kept even when validation fails.
            onSavingForm(view);
            if (validator.validate()) {
                onSaveShippingValidForm(view);
            } else {
                onSaveShippingInvalidForm(view);
            }
        }
    }

    /**
     * Public entry that saves inputs into the checkout without validating or sending anything.
     */
    public void onSavingForm() {
        View view = weakView.get();
        if (view != null) {
            onSavingForm(view);
        }
    }

    private void onSavingForm(View view) {
        checkout.getDelivery().setType(Delivery.DeliveryType.SHIPPING);
        view.saveInputs();
    }

    private void onSaveShippingValidForm(View view) {
        City city = checkout.getDelivery().getCity();
        // Without a city id, nothing is sent and no view is updated, even though validation
        // passed.
        if (city == null || !StringUtils.isNotEmpty(city.getId())) {
            return;
        }
        view.showSavingShippingLoadingViews();
        // Old errors on the model and the view are cleared before the new request, so only this
        // save's errors can appear.
        clearErrorViews(view);
        repository.updateShippingDelivery(city.getId(), checkout.getDelivery().getShipping(), new UpdateShippingRepositoryCallback<UpdatedCartPrices>() {
            @Override
            public void onFormError(int httpStatus, String errorCode, List<UpdateShippingError.AuthPersonError> errors) {
                onSaveShippingFormError(httpStatus, errorCode, errors);
            }

            @Override
            public void onSuccess(UpdatedCartPrices data) {
                if (data != null) {
                    // A null body leaves the cart setup unchanged but is still treated as success.
                    checkout.getCartSetup().update(data.getItems(), data.getCheckoutSummary(), data.getCheckoutConfiguration());
                }
                // The billing update is chained only when the owner is ready to buy and reuses the
                // delivery address for the invoice; otherwise shipping success is reported at
                // once.
                if (checkout.getOwner().isReadyToBuy() && checkout.getOwner().isInvoiceReusedFromDelivery()) {
                    updateBillingAddressWithShippingAddress();
                } else {
                    onSaveShippingSuccess();
                }
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String message) {
                onSaveShippingFailed(errorType);
            }
        });
    }

    private void updateBillingAddressWithShippingAddress() {
        repository.updateOwnerInformation(checkout.getDelivery(), checkout.getOwner(), new UpdateBillingRepositoryCallback<UpdatedCartPrices>() {
            @Override
            public void onSuccess(UpdatedCartPrices data) {
                if (data != null) {
                    checkout.getCartSetup().update(data.getItems(), data.getCheckoutSummary(), data.getCheckoutConfiguration());
                }
                onSaveShippingSuccess();
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String message) {
                onSaveShippingFailed(errorType);
            }

            @Override
            public void onFormError(int httpStatus, String errorCode) {
                // A billing form error does not block shipping: the owner is flagged dirty with
                // the error code and the save is still reported as successful.
                checkout.getOwner().setDirty(true);
                checkout.getOwner().setDirtyMessage(errorCode);
                onSaveShippingSuccess();
            }
        });
    }

    private void onSaveShippingFormError(int httpStatus, String errorCode, List<UpdateShippingError.AuthPersonError> shippingErrors) {
        // Errors are stored on the Shipping model before the view is told, so the view can render
        // them from the model.
        getShipping().setFormError(httpStatus, errorCode, shippingErrors);

        View view = weakView.get();
        if (view != null) {
            view.showSavingShippingFormErrorViews();
        }
    }

    private void onSaveShippingFailed(RepositoryErrorType errorType) {
        View view = weakView.get();
        if (view != null) {
            if (errorType == RepositoryErrorType.NETWORK) {
                view.showSavingShippingNetworkFailViews();
            } else {
                view.showSavingShippingFailViews();
            }
        }
    }

    private void onSaveShippingSuccess() {
        // Completion is set before the view check, so the checkout records it even when no view
        // receives the result.
        checkout.getDelivery().setCompleted(true);
        View view = weakView.get();
        if (view != null) {
            view.returnWithResult(checkout);
        }
    }

    private void clearErrorViews(View view) {
        getShipping().clearFormError();
        view.clearErrorViews();
    }

    private void onSaveShippingInvalidForm(View view) {
        view.trackOnSaveShippingWithFormError(validator.getLastErrors());
        android.view.View firstViewWithError = validator.getFirstViewWithError();
        // Validation can fail without a view to point at, in which case only the tracking call
        // happens.
        if (firstViewWithError != null) {
            view.scrollToError(firstViewWithError);
        }
    }

    public void addAuthorizedPerson(AuthorizedPerson authorizedPerson) {
        // The person is added to the model first, so updateFormInputs shows it, then the view
        // scrolls to the bottom where the list ends.
        getShipping().addAuthorizedPerson(authorizedPerson);
        View view = weakView.get();
        if (view != null) {
            view.updateFormInputs();
            view.scrollToBottom();
        }
    }

    public CheckoutForm getCheckout() {
        return checkout;
    }

    public void addNewAddress(Address address) {
        // Ignored until fulfillment is loaded; addresses added this way are marked editable before
        // joining the recent list and being selected.
        if (fulfillment != null) {
            address.setEditable(true);
            fulfillment.addRecentAddress(address);
            selectAddress(address);
        }
    }

    public void editAddress(Address address) {
        if (fulfillment != null) {
            fulfillment.editShippingAddress(address);
            // If the edited address equals the current selection, it is selected again to refresh
            // the shipping model; otherwise only the list is redrawn and the selection kept.
            if (getShipping().getAddress().equals(address)) {
                selectAddress(address);
            } else {
                View view = weakView.get();
                if (view != null) {
                    view.showRecentAddressList(fulfillment.getRecentAddressList(), getShipping().getAddress());
                }
            }
        }
    }

    public void selectAddress(Address address) {
        setAddress(address);
        View view = weakView.get();
        if (view != null) {
            // Dereferences fulfillment, so this needs showShippingForm to have found one first.
            view.showRecentAddressList(fulfillment.getRecentAddressList(), getShipping().getAddress());
            view.hideErrorShippingAddress();
        }
    }

    private void setAddress(Address address) {

        getShipping().setAddress(address);

    }

    public interface View {
        void showShippingFormView();

        void updateFormInputs();

        void updateFormValidations(FormValidator validator);

        void showShippingFormError();

        void showShippingFormNetworkError();

        void showShippingFormLoadingView();

        void saveInputs();

        void trackOnSaveShipping();

        void trackOnSaveShippingWithFormError(List<String> lastErrors);

        void showSavingShippingLoadingViews();

        void scrollToError(android.view.View view);

        void clearErrorViews();

        void showSavingShippingFormErrorViews();

        void showSavingShippingNetworkFailViews();

        void showSavingShippingFailViews();

        void returnWithResult(CheckoutForm checkout);

        void scrollToBottom();

        void showRecentAddressList(List<Address> recentAddressList, Address address);

        void hideErrorShippingAddress();
    }
}
